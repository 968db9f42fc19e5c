/*
 * Hosts a stack of support fragments in one container and plays slide animations with a shading
 * layer on each push and pop, while a custom title bar animates the title and a back button that
 * shows the previous title. pushFragment and pop start a transition and set lockUntil, which
 * refuses further navigation and touches. The rest of the work is left to animation end actions
 * that call completePush or finishPop. Each StackEntry remembers its fragment's title, which
 * onTitleChanged stores or animates. The one shared menu is rebuilt from the top fragment's
 * options menu on every change. Listener and runnable classes in the package call back into the
 * package-private fields and methods.
 */
package iandroid.stack;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import iandroid.R;
import iandroid.bridge.NotyBridge;
import iandroid.widget.FragmentContentContainer;
import iandroid.widget.TouchInterceptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class FragmentStackActivity extends android.support.v4.app.FragmentActivity
    implements View.OnTouchListener, TouchInterceptor
{
    /**
     * Set by pop just before its own setTitle, so that onTitleChanged neither stores nor animates
     * that title.
     */
    private boolean skipTitleChange;
    FragmentContentContainer container;
    private ImageView backClamp;
    TextView backText;
    TextView backNextText;
    View backButton;
    TextView title;
    TextView nextTitle;
    private LinearLayout optionsMenuContainer;
    /**
     * Pixel limit for the back text, computed by MaxWidthLayoutListener and reapplied by
     * setBackText.
     */
    int backTextMaxWidth;

    private NotyBridge statusBarTint;

    /**
     * SystemClock.uptimeMillis time until which push, pop and touches are refused; 0 means
     * unlocked.
     */
    long lockUntil;

    /**
     * One menu shared by whichever fragment is on top; its icons are mirrored in
     * optionsMenuContainer.
     */
    private Menu menu;
    /**
     * Views with an animation started through animateView; weak keys let detached views drop out
     * without an explicit remove.
     */
    Set<View> animatingViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());
    /**
     * Entries ordered bottom to top; the last one is the visible fragment.
     */
    private ArrayList<StackEntry> stack = new ArrayList<StackEntry>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(null);

        menu = new StackMenu(getApplicationContext());

        // Must come before setContentView, because Android refuses window features once content is
        // set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        //
        // Apply the status bar tint
        //
        statusBarTint = createStatusBar(this);
        statusBarTint.attach();

        //
        // Apply the main app layout, titlebar should be added after this
        //
        setContentView(R.layout.activity_fragment_stack);
        container = (FragmentContentContainer) findViewById(R.id.content);
        // Registers this activity for the container's interception hook and its touch events,
        // handled by shouldInterceptTouch and onTouch.
        container.setTouchInterceptor(this);
        container.setOnTouchListener(this);
    }

    private boolean isUnlocked(){
        // Example: lockTransitions at uptime 1000 with a 300 duration gives 1300, so a call at
        // 1299 is refused and one at 1300 is allowed; the lock lapses by time even if no end
        // action clears it.
        return lockUntil == 0 || SystemClock.uptimeMillis()>=lockUntil;
    }

    public void pushFragment(android.support.v4.app.Fragment fragment){

        // A push made while locked is dropped, not queued.
        if (isUnlocked()) {
            //
            // Ensure the view are all correct before starting, or they may resume
            // stuck and never be removed by the animation
            //
            clearAnimations();

            //
            // Add a shading layer between the stacked fragments
            //
            View shadeView = getLayoutInflater().inflate(R.layout.shading_layer, container, false);
            container.addView(shadeView);
            animateView(shadeView, AnimationUtils.loadAnimation(this, R.anim.shading_fade_in), null);

            //
            // The previous top of the stack, if any
            //
            StackEntry fromEntry;
            int stackSize = stack.size();
            if (stackSize==0)
                fromEntry = null;
            else
                fromEntry = stack.get(stackSize-1);
            android.support.v4.app.Fragment fromFragment;
            if (fromEntry == null)
                fromFragment = null;
            else fromFragment = fromEntry.fragment;

            //
            // Commit the new fragment
            //
            StackEntry newEntry = new StackEntry();
            newEntry.fragment = fragment;
            // The entry is added before the transaction runs, so a setTitle made from the new
            // fragment's lifecycle callbacks is stored on this entry.
            stack.add(newEntry);
            android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().add(R.id.content, fragment).commitAllowingStateLoss();

            //
            // Update the menu
            //
            if (fromFragment!=null && fromFragment.hasOptionsMenu())
                fromFragment.onDestroyOptionsMenu();
            clearMenu();
            // Runs the add now, so the new fragment has a view to animate and its lifecycle runs
            // before the menu is rebuilt.
            fragmentManager.executePendingTransactions();
            if (fragment.hasOptionsMenu()) {
                // The shared menu was cleared just above, so it now holds only this fragment's
                // items.
                fragment.onCreateOptionsMenu(menu, getMenuInflater());
                populateMenu();
            }

            //
            // Animate from and to if there was a previous fragment
            //
            if (fromFragment!=null) {

                View v = fragment.getView();
                if (v!=null) {
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.activity_front_slide_left);
                    animateView(v, animation, null);
                }

                v = fromFragment.getView();
                if (v!=null) {
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.activity_back_slide_left);
                    // Only the old view's animation carries the end action, so completePush runs
                    // once, when that view finishes sliding.
                    animateView(v, animation, PushTransitionRunnable.create(this, shadeView, fragment, fragmentManager, fromFragment));
                }

                lockTransitions();
            } else {
                // With nothing under the new fragment the push is complete at once.
                container.removeView(shadeView);
            }

        }
    }

    /**
     * Finishes a push: ends the lock, removes transitionView with the onPopped hook for
     * fragmentCleanup, and hides fragmentRestore so that it is no longer shown.
     */
    void completePush(
            View transitionView,
            android.support.v4.app.Fragment fragmentCleanup,
            android.support.v4.app.FragmentManager fragmentManager,
            android.support.v4.app.Fragment fragmentRestore)
    {
        lockUntil = 0;
        final Runnable removeViewRunnable = RemoveViewRunnable.create(this, transitionView, fragmentCleanup);
        // Below Jelly Bean the removal is posted, so it runs after the current animation callback
        // returns rather than inside it.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN)
            container.post(removeViewRunnable);
        else removeViewRunnable.run();
        // Allowing state loss keeps the hide from throwing when the animation ends after state was
        // saved.
        fragmentManager.beginTransaction().hide(fragmentRestore).commitAllowingStateLoss();
    }

    final void removeTransitionView(View view, android.support.v4.app.Fragment cleanupFragment){
        container.removeView(view);
        if (cleanupFragment instanceof BaseStackFragment)
            ((BaseStackFragment)cleanupFragment).onPopped();
    }

    private void clearMenu(){
        menu.clear();
        // The icon row does not exist before onAttachedToWindow.
        if (optionsMenuContainer!=null) optionsMenuContainer.removeAllViews();
    }

    /**
     * Adds one clickable icon for each menu item that has an icon; items without an icon get no
     * view, and nothing is built until the title bar exists.
     */
    private void populateMenu(){

        if (optionsMenuContainer!=null) {

            int size = menu.size();
            for (int i = 0; i < size; i++) {
                MenuItem item = menu.getItem(i);
                Drawable icon = item.getIcon();
                if (icon != null) {

                    ImageView itemView = new ImageView(this);
                    itemView.setImageDrawable(icon);

                    itemView.setOnClickListener(new MenuItemClickListener(this, item));

                    optionsMenuContainer.addView(itemView);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = false;

        // The top fragment gets the item first; with an empty stack, or when it returns false, the
        // activity's default handling decides.
        int stackSize = stack.size();
        if (stackSize!=0){
            android.support.v4.app.Fragment fragment = stack.get(stackSize-1).fragment;
            handled = fragment.onOptionsItemSelected(item);
        }

        if (!handled)
            handled = super.onOptionsItemSelected(item);

        return handled;
    }

    private void lockTransitions(){
        // The lock length is the title_fade_duration resource, read as milliseconds; completePush
        // or finishPop clears it sooner.
        lockUntil = SystemClock.uptimeMillis() + getResources().getInteger(R.integer.title_fade_duration);
    }

    /**
     * Reset all the child views to their initial state
     */
    private void clearAnimations() {

        // Iterates over a copy, because ending an animation can call RemoveAnimationListener,
        // which removes views from animatingViews.
        List<View> animatingList = new ArrayList<View>(animatingViews);
        for (View v : animatingList) {
            if (v!=null)
                clearViewAnimation(v);
        }

        // Flushes queued fragment transactions, so the hides and removals from earlier transitions
        // are applied before a new transition starts.
        getSupportFragmentManager().executePendingTransactions();
        animatingViews.clear();

    }

    public void pop() {

        if (isUnlocked()) {

            //
            // Reset all animating views
            //
            clearAnimations();

            int stackSize = stack.size();
            // With one entry or none there is nothing underneath, so the activity itself closes.
            if (stackSize <= 1){
                finish();
            }else {

                android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();

                StackEntry backEntry = stack.get(stackSize - 2);
                // While this is set, onTitleChanged only saves titles on this entry, so a title
                // change raised while the back fragment is shown neither animates nor touches the
                // title bar.
                transitionEntry = backEntry;
                android.support.v4.app.Fragment backFragment = backEntry.fragment;
                // A show committed after state was saved throws IllegalStateException; it is
                // ignored and the pop goes on.
                try {
                    fragmentManager.beginTransaction().show(backFragment).commit();
                    fragmentManager.executePendingTransactions();
                } catch (IllegalStateException ignored) {
                }
                transitionEntry = null;

                // Example: with A, B, C on the stack, B is the back entry, C is removed here, and
                // A's title becomes the back text below.
                StackEntry frontEntry = stack.remove(stackSize - 1);
                android.support.v4.app.Fragment frontFragment = frontEntry.fragment;

                if (frontFragment.hasOptionsMenu())
                    frontFragment.onDestroyOptionsMenu();
                clearMenu();

                if (backFragment.hasOptionsMenu()) {
                    backFragment.onCreateOptionsMenu(menu, getMenuInflater());
                    populateMenu();
                }

                View backView = backFragment.getView();
                // From here until finishPop, touches are passed to the back view through onTouch.
                setBlockingView(backView);
                View shadeView = getLayoutInflater().inflate(R.layout.shading_layer, container, false);
                container.addView(shadeView);
                animateView(shadeView, AnimationUtils.loadAnimation(this, R.anim.shading_fade_out), null);
                View frontView = frontFragment.getView();
                if (frontView!=null) {
                    // Keeps the front view above the back view and the new shade while it slides
                    // out.
                    frontView.bringToFront();
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.activity_front_slide_right);
                    // The front view's end action is what calls finishPop, which removes the shade
                    // and the popped fragment.
                    animateView(frontView, animation, PopTransitionRunnable.create(this, shadeView, frontFragment));
                }
                if (backView!=null) {
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.activity_back_slide_right);
                    animateView(backView, animation, null);
                }

                // stackSize still counts the removed entry, so index stackSize - 3 is the entry
                // under the new top; with only two entries there is none, and null hides the back
                // text and the clamp.
                transitionTitle(stackSize >= 3 ? stack.get(stackSize - 3).title : null);
                // Activity.setTitle calls onTitleChanged, and this flag makes it only set the
                // text, since transitionTitle already animates the change.
                skipTitleChange = true;
                setTitle(backEntry.title);

                lockTransitions();
            }
        }


    }

    /**
     * Ends a pop: releases the blocking view, unlocks, removes the shade and removes the popped
     * fragment from the manager.
     */
    void finishPop(View transitionView, android.support.v4.app.Fragment cleanupFragment){
        // While a finger is down, the blocking view stays until that gesture's UP or CANCEL, so
        // the back view receives the whole gesture.
        if (touchDown)
            pendingClearBlocking = true;
        else setBlockingView(null);
        lockUntil = 0;
        container.removeView(transitionView);
        getSupportFragmentManager().beginTransaction().remove(cleanupFragment).commitAllowingStateLoss();
    }

    private boolean touchDown;
    private boolean pendingClearBlocking;
    private View blockingView;

    /**
     * Any new value, null included, cancels a clear that finishPop had deferred.
     */
    private void setBlockingView(View view){
        blockingView = view;
        pendingClearBlocking = false;
    }

    @Override
    public void onBackPressed() {
        pop();
    }

    /**
     * Activity.setTitle calls this hook; a title is saved on the transition entry, animated as a
     * pushed entry's first title, or simply shown.
     */
    protected void onTitleChanged(CharSequence title, int color) {

        if (transitionEntry!=null) {
            //
            // Updates the historical title
            //
            transitionEntry.title = title;
        }else {

            boolean nextTitleSet = false;
            int stackSize = stack.size();
            if (!stack.isEmpty() && !skipTitleChange) {

                //
                // Animates to the new title if the top entry had none yet
                //
                StackEntry stackEntry = stack.get(stackSize-1);
                // Only an entry's first title animates, and only above the base; transitionToBase
                // is true when the top is second, e.g. A then B gives a stackSize of 2.
                if (stackEntry.title==null && stackSize>=2) {
                    showTitleTransition(stackSize==2, title);
                    nextTitleSet = true;
                }

                //
                // Stores the associated title
                //
                stackEntry.title = title;
            }

            // Cleared on every call, so a skip covers just one title change.
            skipTitleChange = false;
            if (!nextTitleSet) {
                // The title view is null until onAttachedToWindow finds it.
                if (this.title != null) {
                    this.title.setText(title);
                    addMaxWidthListener(this.title, true, false);
                }
            }
        }
    }

    /**
     * Entry that receives title changes during pop's show transaction; null at all other times.
     */
    private StackEntry transitionEntry;

    @Override
    public boolean shouldInterceptTouch(MotionEvent event) {
        // Intercepts while a transition is locked or while touches are being redirected to a
        // blocking view.
        return !isUnlocked() || blockingView!=null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Touches are consumed while a transition is locked
        boolean handled = true;
        if (isUnlocked()) {
            if (blockingView!=null){

                // Tracks whether a gesture is in progress, so finishPop can defer clearing the
                // blocking view.
                int maskedAction = event.getActionMasked();
                if (maskedAction == MotionEvent.ACTION_DOWN)
                    touchDown = true;

                blockingView.dispatchTouchEvent(event);

                if (maskedAction == MotionEvent.ACTION_UP || maskedAction == MotionEvent.ACTION_CANCEL) {
                    touchDown = false;
                    // Applies the clear that finishPop postponed while the finger was down.
                    if (pendingClearBlocking)
                        setBlockingView(null);
                }
            } else handled = false;
        }
        return handled;
    }

    private NotyBridge createStatusBar(Activity activity) {

        // The color and the setTheme value come from the overridable getters below and are read
        // once, in onCreate.
        return new NotyBridge(activity)
                .setBackgroundColor(getStatusBarColor())
                .setTheme(getStatusBarAlpha());
    }

    /**
     * Returns the status bar tint color
     */
    protected int getStatusBarColor() {
        return 0xfff7f7f7;
    }

    /**
     * Value passed to the status bar bridge's setTheme; subclasses may override it.
     */
    protected int getStatusBarAlpha() { return 1; }

    @Override
    protected void onResume() {
        super.onResume();

        // The tint bridge follows the activity: it is resumed here, suspended in onStop and
        // detached in onDestroy before super.
        statusBarTint.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();

        statusBarTint.suspend();
    }

    @Override
    protected void onDestroy() {

        statusBarTint.detach();

        super.onDestroy();
    }

    @Override
    @SuppressLint("NewApi")
    public void onAttachedToWindow() {

        // Installs the title bar layout whose views are looked up below.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
        super.onAttachedToWindow();

        getWindow().setFormat(PixelFormat.RGB_565);

        //
        // Grab widgets
        //
        title = (TextView)findViewById(R.id.title);
        nextTitle = (TextView)findViewById(R.id.next_title);
        backClamp = (ImageView)findViewById(R.id.navigation_back_clamp);
        backText = (TextView)findViewById(R.id.navigation_back_text);
        backNextText = (TextView)findViewById(R.id.navigation_back_next_text);
        backButton = findViewById(R.id.navigation_back_button);
        optionsMenuContainer = (LinearLayout)findViewById(R.id.options_menu_container);
        backButton.setOnClickListener(new BackClickListener(this));
        title.setText(getTitle());
        addMaxWidthListener(title, true, false);

        // Builds icons for any menu items a fragment created before the icon row existed.
        populateMenu();
    }

    /**
     * Each call registers a new one-shot listener; fixBack and fixNext choose which back text
     * receives the computed width.
     */
    private void addMaxWidthListener(TextView textView, boolean fixBack, boolean fixNext){
        textView.getViewTreeObserver().addOnGlobalLayoutListener(
                new MaxWidthLayoutListener(this, textView, fixBack, fixNext));
    }

    /**
     * Animates forward to text: the current title slides out while text slides in on nextTitle,
     * and the old title moves onto the back button; end actions then copy the texts into the
     * permanent views. Example: pushing B over A ends with the title B and the back text A.
     */
    protected void showTitleTransition(boolean transitionToBase, CharSequence text) {

        CharSequence currentTitle = title.getText();

        nextTitle.setText(text);
        nextTitle.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);

        //
        // The temporary text for the back button
        //
        backNextText.setVisibility(View.VISIBLE);
        backNextText.setText(currentTitle);
        addMaxWidthListener(nextTitle, false, true);

        // With the base underneath there is no older back text to slide out, so the back text is
        // hidden and the clamp fades in instead.
        if (transitionToBase)
            backText.setVisibility(View.GONE);
        else {

            backText.setVisibility(View.VISIBLE);

            Animation animation = AnimationUtils.loadAnimation(this, R.anim.back_button_text_out_left);
            animateView(backText, animation, null);
        }

        //
        // Animate out the current title
        //
        Animation titleOutAnimation = AnimationUtils.loadAnimation(this, R.anim.current_title_out);
        // When the out animation ends, setCurrentTitle copies text into title and hides nextTitle.
        Runnable setCurrentTitleRunnable = SetTitleRunnable.create(this, text);

        //
        // Animate in the next title
        //
        Animation titleInAnimation = AnimationUtils.loadAnimation(this, R.anim.next_title_in);

        //
        // Animate in the previous title on the back button
        //
        Animation backNextTextInAnimation = AnimationUtils.loadAnimation(this, R.anim.back_button_text_in_left);
        // When the slide-in ends, setBackText moves the old title from backNextText to backText.
        Runnable setBackTextRunnable = SetBackTextRunnable.create(this, currentTitle);

        //
        // Starts the first set of transitions
        //
        animateView(nextTitle, titleInAnimation, null);
        animateView(title, titleOutAnimation, setCurrentTitleRunnable);
        animateView(backNextText, backNextTextInAnimation, setBackTextRunnable);

        if (transitionToBase){
            //
            // Transition to simple back (clamp)
            //
            Animation clampInAnimation = AnimationUtils.loadAnimation(this, R.anim.back_button_clamp_fade_in);
            animateView(backClamp, clampInAnimation, null);
        }
    }

    /**
     * End step of showTitleTransition: title takes the new text, and nextTitle, which showed that
     * text during the animation, is hidden.
     */
    final void setCurrentTitle(CharSequence text){
        title.setAnimation(null);
        title.setText(text);
        nextTitle.setVisibility(View.GONE);
    }

    /**
     * End step of showTitleTransition; it applies the width last computed by
     * MaxWidthLayoutListener.
     */
    void setBackText(CharSequence text) {
        backText.setAnimation(null);
        backText.setVisibility(View.VISIBLE);
        backText.setText(text);
        backText.setMaxWidth(backTextMaxWidth);
        backNextText.setVisibility(View.GONE);
    }

    /**
     * Does nothing for a view that has no animation; otherwise resets the animation and detaches
     * it.
     */
    protected static void clearViewAnimation(View v){
        Animation a = v.getAnimation();
        if (a != null) {
            a.reset();
            v.clearAnimation();
        }
    }

    /**
     * Tracked animations go through here. Setting the listener replaces any listener already on a,
     * and RemoveAnimationListener removes v from animatingViews before it runs endAction.
     */
    protected void animateView(View v, Animation a, Runnable endAction) {
        animatingViews.add(v);
        a.setAnimationListener(new RemoveAnimationListener(this, v, endAction));
        v.startAnimation(a);
    }

    /**
     * Animates from the next title to the current title
     * @param backTitle Text for the back clamp, will remain visible unless null is provided
     */
    protected void transitionTitle(CharSequence backTitle) {

        Animation animation;

        //
        // Pre-layout for back transition
        //
        clearViewAnimation(title);
        // Both texts are captured before anything changes, because they become the animated copies
        // below.
        CharSequence currentTitle = title.getText();
        CharSequence otherTitle = backText.getText();

        //
        // Transition from current to next
        //
        clearViewAnimation(nextTitle);
        nextTitle.setText(currentTitle);
        nextTitle.setVisibility(View.VISIBLE);
        animation = AnimationUtils.loadAnimation(this, R.anim.next_title_out);
        // When the slide ends, resetTitle hides nextTitle and makes title visible again.
        animateView(nextTitle, animation, ResetTitleRunnable.create(this));
        animation = AnimationUtils.loadAnimation(this, R.anim.current_title_in);
        // The title view is not added to animatingViews; pop sets its new text right after this
        // through setTitle.
        title.startAnimation(animation);

        //
        // Transition the back view accordingly
        //
        backNextText.setText(otherTitle);
        backNextText.setVisibility(View.VISIBLE);
        animation = AnimationUtils.loadAnimation(this, R.anim.back_button_text_out_right);
        // When the slide ends, resetNextTitle empties and hides the temporary back text.
        animateView(backNextText, animation, ResetNextTitleRunnable.create(this));

        //
        // Hide the back text and the clamp when there is no back title
        //
        if (backTitle==null){
            backText.setText("");
            backText.setVisibility(View.GONE);
            animation = AnimationUtils.loadAnimation(this, R.anim.back_button_clamp_fade_out);
            // When the fade ends, HideAnimationListener hides the whole back button.
            animation.setAnimationListener(new HideAnimationListener(this));
            backClamp.startAnimation(animation);
        }else {
            backText.setText(backTitle);
            animation = AnimationUtils.loadAnimation(this, R.anim.back_button_text_in_right);
            backText.startAnimation(animation);
        }
    }

    final void resetTitle(){
        nextTitle.setVisibility(View.GONE);
        nextTitle.setText("");
        title.setAnimation(null);
        title.setVisibility(View.VISIBLE);
    }

    final void resetNextTitle(){
        backNextText.setText("");
        backNextText.setVisibility(View.GONE);
    }
}
