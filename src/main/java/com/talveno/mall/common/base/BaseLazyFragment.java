/*
 * Pushes each Fragment lifecycle step into a BehaviorSubject so RxJava streams can end at a
 * fragment event, and delays setup until the fragment resumes. onCreateView only inflates, binds
 * and stores the saved state. onResume then runs finishCreateView once for that view. Because
 * isLoaded is reset each time a view is created, a fragment whose view is destroyed and rebuilt
 * while the instance lives, as in a pager, runs its setup again on its next resume. Subclasses
 * that override a lifecycle method must call super, or that event and the deferred setup are lost.
 */
package com.talveno.mall.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Base of the fragments: inflates getLayoutRes(), binds its views, and calls finishCreateView
 * once, when the fragment is first resumed (in a pager that resumes only the current page, when
 * it is first shown). Also the fragment's rxlifecycle provider.
 */
public abstract class BaseLazyFragment extends Fragment implements LifecycleProvider<FragmentEvent> {
    /**
     * Replays the latest event to each new subscriber, so streams bound late still know the
     * current stage.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    private Unbinder unbinder;
    /**
     * Saved state captured in onCreateView and passed on to finishCreateView; null when the
     * fragment is first created.
     */
    private Bundle savedState;
    /**
     * False after every onCreateView and true once finishCreateView has run for that view.
     */
    private boolean isLoaded;
    /**
     * The activity holding this fragment.
     */
    protected Activity that;

    public abstract int getLayoutRes();

    public abstract void finishCreateView(Bundle state);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
        // Same cast as in the dialog base: the host must be an Activity, or this throws
        // ClassCastException.
        that = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        unbinder = ButterKnife.bind(this, view);
        savedState = savedInstanceState;
        // Reset here rather than in onCreate, because the view can be rebuilt for the same
        // fragment instance and the new views need finishCreateView again.
        isLoaded = false;
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
        // Later resumes skip setup. Trace: view created, first resume runs finishCreateView, pause
        // and resume run nothing, view destroyed and created again, next resume runs it again.
        if (!isLoaded) {
            isLoaded = true;
            finishCreateView(savedState);
        }
    }

    @Override
    @CallSuper
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        // Emitted before unbinding, so streams bound until DESTROY_VIEW stop before the bound
        // fields are cleared.
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    @CallSuper
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    @CallSuper
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @NonNull
    @Override
    public final Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // The end event follows the last one emitted: after CREATE_VIEW a stream ends at
        // DESTROY_VIEW, after RESUME at PAUSE, after STOP at DESTROY_VIEW. A stream bound in
        // finishCreateView therefore ends at PAUSE.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }
}
