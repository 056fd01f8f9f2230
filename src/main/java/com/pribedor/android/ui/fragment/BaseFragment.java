/*
 * Gives fragments a common base whose view is built from a FragmentModel that the subclass's
 * init() fills in, since the constructor calls init() before any lifecycle method. onCreateView
 * inflates the model's layout, applies its retain and menu flags and binds views with ButterKnife.
 * onResume sets the model's title and registers its receivers, and onPause unregisters them. A
 * global-layout listener compares the root and view heights to report keyboard open and close
 * transitions to overridable hooks. Helpers show or hide the keyboard and a floating action
 * button, and show a retry snackbar.
 */
package com.pribedor.android.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.androidquery.AQuery;
import com.sora.util.akatsuki.Akatsuki;
import com.pribedor.android.R;
import com.pribedor.android.components.InternalStorage;
import com.pribedor.android.components.ViewModel;
import com.pribedor.android.ui.activity.BaseActivity;
import com.pribedor.android.ui.view.ResponsiveScrollView;
import com.pribedor.android.utils.LogUtil;
import com.pribedor.android.utils.RequestHolder;
import com.pribedor.android.utils.SnackbarUtils;

public abstract class BaseFragment extends Fragment {

    /**
     * Subclasses fill this in from init(), which runs during construction, before any field
     * initializers of the subclass itself.
     */
    protected FragmentModel mFragmentModel = new FragmentModel();
    protected Handler mHandler = new Handler();
    /**
     * Set true in onSaveInstanceState and back to false in onResume; isValid reads it.
     */
    protected boolean mStateSaved = false;
    protected InternalStorage mStorage;

    // This tracks whether or not the keyboard is on the screen.
    protected boolean isOpened;
    /**
     * Wall-clock time of the last onCreateView.
     */
    protected long birthTimeMillis;
    private InputMethodManager mInputMethodManager;
    /**
     * The fragment's own holder, used by notifyRetryLastRequest; getRequestHolder returns the
     * activity's holder instead.
     */
    protected RequestHolder requestHolder = new RequestHolder();

    public BaseFragment() {
        // A virtual call from the constructor, so the subclass's init() runs before the subclass's
        // fields are initialised.
        init();
    }

    protected abstract void init();

    public abstract String getFragmentTag();

    /**
     * Defaults leave retaining, the options menu and Akatsuki state handling off; a title id of -1
     * means no title is set.
     */
    protected static class FragmentModel extends ViewModel {
        public boolean retainInstance = false;
        boolean hasOptionMenu = false;
        boolean mAkatsuki = false;
        int mTitleId = -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Akatsuki restore and save run only when the model enables them, so both sides of the
        // saved state stay paired.
        if (mFragmentModel.mAkatsuki) {
            Akatsuki.restore(this, savedInstanceState);
        }
    }

    protected void setVisibilityAnimated(final View view) {
        Handler handler = new Handler();
        // With zero delay the fade runs after the current message on this thread's looper
        // finishes, not inline.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Views that are already visible are skipped, so repeated calls do not replay the
                // fade; null is ignored.
                if (view != null && view.getVisibility() != View.VISIBLE) {
                    // Fades from fully transparent to opaque over 300 ms while the view becomes
                    // visible.
                    AlphaAnimation animation = new AlphaAnimation(0f, 1f);
                    animation.setDuration(300);
                    view.startAnimation(animation);
                    view.setVisibility(View.VISIBLE);
                }
            }
        }, 0);

    }

    @Override
    public void onResume() {
        super.onResume();
        // mInputMethodManager is set in onViewCreated, which runs before onResume, so this
        // reflects whether an editor is taking text.
        isOpened = isKeyboardShown();
        if (mFragmentModel.mTitleId != -1 && getActivity() != null) {
            getActivity().setTitle(getString(mFragmentModel.mTitleId));
        }

        mFragmentModel.registerReceivers();
        // Resuming clears the saved-state flag, so isValid becomes true again while a BaseActivity
        // is attached.
        mStateSaved = false;
        LogUtil.d(getClass(), "Resume fragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        mFragmentModel.unregisterReceivers();
        LogUtil.d(getClass(), "Pause fragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        birthTimeMillis = System.currentTimeMillis();
        // The application context outlives the fragment, so the storage does not keep the activity
        // alive.
        mStorage = new InternalStorage(inflater.getContext().getApplicationContext());
        // Passing the container with attachToRoot false gives the root its layout params without
        // adding it, which the fragment manager does itself.
        View view = inflater.inflate(mFragmentModel.layout, container, false);
        this.setRetainInstance(mFragmentModel.retainInstance);
        // The options menu is turned on only when the model asks for both instance retaining and a
        // menu.
        setHasOptionsMenu(mFragmentModel.retainInstance && mFragmentModel.hasOptionMenu);
        mFragmentModel.setView(view);
        ButterKnife.bind(this, view);
        return view;
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public AQuery aq() {
        return mFragmentModel.aq();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.d(getClass(), "onViewCreated");
        initKeyboardListener(view);
        // Calls getActivity() without a null check, so the fragment must be attached here.
        mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mFragmentModel.mAkatsuki) {
            Akatsuki.save(this, outState);
        }
        mStateSaved = true;
    }

    private void initKeyboardListener(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Height the window has lost to the keyboard: a root height of 1920 and a view
                // height of 1100 give 820, over 200, so it counts as open.
                int heightDiff = view.getRootView().getHeight() - view.getHeight();
                if (heightDiff > 200) { // if more than 200 pixels, its probably a keyboard...
                    // The hooks fire only on a change of state; repeated layouts with the keyboard
                    // still up do not call keyboardIsOpened again.
                    if (!isOpened) {
                        keyboardIsOpened();
                    }
                    isOpened = true;
                } else if (isOpened) {
                    keyboardIsClosed();
                    isOpened = false;
                }
            }
        });
    }

    protected void keyboardIsOpened() {
    }

    protected void keyboardIsClosed() {
    }

    protected boolean isKeyboardShown() {
        // False until onViewCreated has fetched the manager.
        return mInputMethodManager != null && mInputMethodManager.isAcceptingText();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(getClass(),
                "RequestCode: "
                        + requestCode
                        + ", ResultCode: "
                        + resultCode
                        + ", Intent: " + (data != null ? data.toString() : "null")
                        + " Data: " + (data != null && data.getData() != null ? data.getData().toString() : null)
        );
    }

    protected void hideKeyboard() {
        // Does nothing when detached; otherwise hides the keyboard for the activity's whole window
        // through the decor view's token.
        if(getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard for each given view's window; with no views it does nothing.
     */
    protected void hideKeyboard(View... view) {
        // Takes the context from the model's AQuery, so the model must already hold a view.
        InputMethodManager imm = (InputMethodManager) aq().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        for (View v : view) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
            imm.hideSoftInputFromInputMethod(v.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // The Home/Up item is consumed here and handed to onHomeClicked; every other item
                // goes to the default handling.
                onHomeClicked();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * No-op hook; subclasses override it to react to Up/Home.
     */
    protected void onHomeClicked() {
    }

    protected void forceShowKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager)aq().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    protected void showKeyboard(View view) {
        forceShowKeyboard(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so they do not keep the destroyed view tree alive.
        ButterKnife.unbind(this);
    }

    /**
     * Sends through LocalBroadcastManager on the application context, so only receivers in this
     * process get the intent.
     */
    public void sendBroadcast(Intent intent, boolean async) {
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(mFragmentModel.aq().getContext().getApplicationContext());
        // When async is true, sendBroadcast queues delivery and returns at once; when false,
        // sendBroadcastSync runs the matching receivers before returning.
        if(async) {
            bm.sendBroadcast(intent);
        }
        else {
            bm.sendBroadcastSync(intent);
        }
    }

    protected void showActionButton(FloatingActionButton actionButton, boolean withDelay) {
        if (actionButton != null) {
            if (withDelay) {
                // Waits 500 ms and then calls itself with withDelay false, so the show and bounce
                // happen only then.
                new Handler().postDelayed(() -> showActionButton(actionButton, false), 500);
            } else {
                actionButton.show(new FloatingActionButton.OnVisibilityChangedListener() {
                    @Override
                    public void onShown(FloatingActionButton fab) {
                        // The bounce starts only after the button has finished its own show
                        // animation.
                        Animation animation = AnimationUtils.loadAnimation(getBaseActivity(), R.anim.bounce);
                        actionButton.startAnimation(animation);
                        super.onShown(fab);
                    }
                });
            }
        }
    }

    protected void hideActionButton(FloatingActionButton actionButton) {
        if (actionButton != null) {
            // A button already INVISIBLE is left alone.
            if (actionButton.getVisibility() != View.INVISIBLE) {
                actionButton.hide();
            }
        }
    }

    protected void addScrollListener(ResponsiveScrollView scrollView, final FloatingActionButton actionButton) {
        if (scrollView != null) {
            // The button hides when scrolling starts and comes back, with no delay, when it stops;
            // a null scroll view gets no listener.
            scrollView.setOnScrollStateListener(new ResponsiveScrollView.OnScrollStateListener() {
                @Override
                public void onEndScroll() {
                    showActionButton(actionButton, false);
                }

                @Override
                public void onStartScroll() {
                    hideActionButton(actionButton);
                }
            });
        }
    }

    public boolean isValid() {
        // True only while attached to a BaseActivity and not between onSaveInstanceState and the
        // next onResume.
        return getBaseActivity() != null && !mStateSaved;
    }

    protected void dismiss(MaterialDialog progress) {
        // Any exception from dismiss is caught and its stack trace printed instead of being
        // thrown.
        try {
            progress.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public RequestHolder getRequestHolder() {
        return getBaseActivity().requestHolder;
    }

    public void notifyRetryLastRequest(View coordinatorLayout) {
        if (coordinatorLayout != null) {
            // The snackbar is shown only when onNextTry returns true and a layout is given.
            if (requestHolder.onNextTry()) {

                if (requestHolder.hasTimer()) {
                    // The duration divided by 1000 fills the message, so a duration of 5000 gives
                    // 5.
                    requestHolder.setMessage(getString(R.string.no_internet_try_again, requestHolder.getDuration() / 1000));
                } else {
                    requestHolder.setMessage(getString(R.string.unable_to_connect));
                }
                requestHolder.setActionName(getString(R.string.retry));
                SnackbarUtils.showActionableSnackbar(coordinatorLayout, requestHolder);
            }
        }
    }
}
