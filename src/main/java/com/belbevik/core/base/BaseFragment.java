/*
 * Base for fragments that inflate a layout by id, bind it with ButterKnife, and then call initView
 * and initViewModel, in that order, from onCreateView. onAttach stores the host as an
 * AppCompatActivity, and the activity-scoped and application-scoped ViewModel getters rely on it,
 * so they must not be called before attach. onResume schedules loadInitData once per fragment
 * instance, 280 ms after the first resume. Three lazily created ViewModelProviders give fragment,
 * activity or application scope, so the same class requested from different scopes yields
 * different instances.
 */
package com.belbevik.core.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.belbevik.core.R;
import com.belbevik.core.util.SDTypeFaces;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;

/*
 *
 * base class
 * 使用通过getFragmentScopeVM或者getAtyScopeVM获取当前类的ViewModel
 *
 * */
public abstract class BaseFragment extends Fragment {

    protected final String TAG = this.getClass().getSimpleName();
    /**
     * Set in onAttach; the cast throws ClassCastException if the host is not an AppCompatActivity.
     */
    protected AppCompatActivity mActivity;
    protected ImmersionBar immersionBar;

    public final UnPeekLiveData<Integer> stateChangeData = new UnPeekLiveData<>();
    /**
     * Set to true by the first delayed callback after a resume and never cleared here, which
     * limits loadInitData to one call per instance.
     */
    protected boolean mAnimationLoaded;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (AppCompatActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewId(), container, false);
        // Bound before initView so fields annotated for ButterKnife are already populated when
        // subclasses set up their views.
        ButterKnife.bind(this, view);
        Configuration configuration = getResources().getConfiguration();
        boolean isNight = (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        initView();
        initViewModel();
        return view;
    }

    /**
     * Not called from this class; a subclass that calls it gets light status-bar icons, a
     * transparent status bar and fitsSystemWindows, applied by init().
     */
    protected void initStatusBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false, 0.2f)
                .statusBarColor(R.color.transparent);
        immersionBar.fitsSystemWindows(true);
        immersionBar.init();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private static final Handler HANDLER = new Handler();

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        // Each resume posts a new runnable, but only the first one to run passes the flag check;
        // resuming three times still calls loadInitData once.
        HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mAnimationLoaded) {
                    mAnimationLoaded = true;
                    loadInitData();
                }
            }
        }, 280);
    }

    protected void loadInitData() {

    }

    protected abstract int getContentViewId();

    protected abstract void initView();

    protected abstract void initViewModel();


    /**
     * 使用 Fragment 作用域提供的 ViewModel
     *
     * @param modelClass
     * @param <T>
     * @return
     */
    private ViewModelProvider mFragmentProvider;

    @NonNull
    protected <T extends ViewModel> T getFragmentScopeVM(@NonNull Class<T> modelClass) {
        // Created on first use and then reused, so repeated calls for the same class return the
        // same fragment-scoped instance.
        if (mFragmentProvider == null) {
            mFragmentProvider = new ViewModelProvider(this);
        }
        return mFragmentProvider.get(modelClass);
    }

    /**
     * 使用 Activity 作用域提供的 ViewModel
     *
     * @param modelClass
     * @param <T>
     * @return
     */
    private ViewModelProvider mActivityProvider;

    @NonNull
    protected <T extends ViewModel> T getAtyScopeVM(@NonNull Class<T> modelClass) {
        if (mActivityProvider == null) {
            // Uses the activity cached in onAttach, so fragments sharing this host get the same
            // instance for a class.
            mActivityProvider = new ViewModelProvider(mActivity);
        }
        return mActivityProvider.get(modelClass);
    }

    /**
     * 使用 Application 作用域提供的 ViewModel
     *
     * @param modelClass
     * @param <T>
     * @return
     */
    private ViewModelProvider mApplicationProvider;

    @NonNull
    protected <T extends ViewModel> T getAppScopeVM(@NonNull Class<T> modelClass) {
        if (mApplicationProvider == null) {
            // The application context is cast to BaseApp and used as the ViewModelStoreOwner;
            // mActivity must already be set by onAttach, or this throws NullPointerException.
            mApplicationProvider = new ViewModelProvider((BaseApp) mActivity.getApplicationContext(),
                    getApplicationFactory(mActivity));
        }
        return mApplicationProvider.get(modelClass);
    }


    private ViewModelProvider.Factory getApplicationFactory(@NonNull Activity activity) {
        // Throws IllegalStateException if this fragment has no activity, before the factory is
        // built.
        checkActivity(this);
        return ViewModelProvider.AndroidViewModelFactory.getInstance(checkApplication(activity));
    }

    private Application checkApplication(Activity activity) {
        Application application = activity.getApplication();
        if (application == null) {
            throw new IllegalStateException("Your activity/fragment is not yet attached to "
                    + "Application. You can't request ViewModel before onCreate call.");
        }
        return application;
    }

    private void checkActivity(Fragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            throw new IllegalStateException("Can't create ViewModelProvider for detached fragment");
        }
    }

    public void setTitleTypeface(TextView title) {
        SDTypeFaces.setTitleTypeface(title);
    }

    public void buttonClickAnim(View view){
            if(mScaleAnimation == null) {
                // Scales from normal size to 110% around the view's centre; it is created once and
                // reused for every button.
                mScaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f,1.1f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
            }
            // Each tap runs for 150 ms; without fillAfter the view returns to its normal size when
            // the animation ends.
            mScaleAnimation.setDuration(150);
            view.startAnimation(mScaleAnimation);
    }

    private ScaleAnimation mScaleAnimation;
}
