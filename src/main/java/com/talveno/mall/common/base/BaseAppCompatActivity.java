/*
 * Turns each Activity lifecycle callback into an event on a BehaviorSubject, which RxJava streams
 * use to end themselves at a chosen point. onCreate emits CREATE first, then inflates the subclass
 * layout, binds its views and calls initViews in that order. Tear-down events are emitted before
 * the matching super call, so bound streams stop while the activity is still in its previous
 * state. Subclasses that override a lifecycle method must call super, or that event is never
 * emitted.
 */
package com.talveno.mall.common.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Base of every screen: sets the layout from getLayoutId(), binds its views, then calls
 * initViews. Also the screen's rxlifecycle provider.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity implements LifecycleProvider<ActivityEvent> {
    /**
     * A BehaviorSubject replays the latest event to each new subscriber, so a stream bound after
     * onResume still learns the current state.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    private Unbinder unbinder;
    /**
     * This screen, for use inside listeners and callbacks.
     */
    protected Activity that;

    public abstract int getLayoutId();

    public abstract void initViews(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CREATE is emitted before initViews, so a stream that initViews binds with
        // bindToLifecycle is matched against CREATE and ends at DESTROY.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        that = this;
        setContentView(getLayoutId());
        // Must follow setContentView, because the bound views are looked up in the layout just
        // inflated; initViews can then use the bound fields.
        unbinder = ButterKnife.bind(this);
        initViews(savedInstanceState);
    }

    @NonNull
    @Override
    public final Observable<ActivityEvent> lifecycle() {
        // hide() hands out a read-only view, so callers cannot push events into the subject.
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // The end event follows the last one emitted: bound after CREATE, a stream ends at
        // DESTROY; after START, at STOP; after RESUME, at PAUSE.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        // The null check covers a destroy that arrives before onCreate reached the bind call.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
