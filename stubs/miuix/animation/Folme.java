/*
 * Stand-in for the maker's animation library (miuix.animation, not served): Folme.use(view).state()
 * hands out the view's animations (one set per view). Each property runs on an Android
 * ValueAnimator with the ease its config gives; the config's listeners hear the begin, each frame
 * and the end of every transition.
 */
package miuix.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import miuix.animation.base.AnimConfig;
import miuix.animation.controller.AnimState;
import miuix.animation.listener.TransitionListener;
import miuix.animation.listener.UpdateInfo;
import miuix.animation.property.ViewProperty;
import miuix.animation.utils.EaseManager;

public final class Folme {
    private static final Map<View, Target> TARGETS = new WeakHashMap<>();

    private Folme() {
    }

    public static Target use(View view) {
        Target target = TARGETS.get(view);
        if (target == null) {
            target = new Target(view);
            TARGETS.put(view, target);
        }
        return target;
    }

    public static final class Target {
        private final StateStyle style;

        Target(View view) {
            style = new StateStyle(view);
        }

        public IStateStyle state() {
            return style;
        }
    }

    static final class StateStyle implements IStateStyle {
        private final View view;
        private final Map<ViewProperty, ValueAnimator> running = new HashMap<>();

        StateStyle(View view) {
            this.view = view;
        }

        @Override
        public IStateStyle setTo(AnimState state) {
            for (Map.Entry<ViewProperty, Double> e : state.getValues().entrySet()) {
                cancel(e.getKey());
                e.getKey().setValue(view, e.getValue().floatValue());
            }
            return this;
        }

        @Override
        public IStateStyle setTo(Object... propertiesAndValues) {
            return setTo(toState(propertiesAndValues));
        }

        @Override
        public IStateStyle to(Object... propertiesAndValues) {
            AnimConfig config = propertiesAndValues.length % 2 == 1
                    && propertiesAndValues[propertiesAndValues.length - 1] instanceof AnimConfig
                    ? (AnimConfig) propertiesAndValues[propertiesAndValues.length - 1] : new AnimConfig();
            return to(toState(propertiesAndValues), config);
        }

        @Override
        public IStateStyle toWithInit(ViewProperty property, float from, float to, AnimConfig... configs) {
            property.setValue(view, from);
            return to(new AnimState().add(property, to), configs);
        }

        @Override
        public IStateStyle to(AnimState state, AnimConfig... configs) {
            AnimConfig config = configs.length > 0 && configs[0] != null ? configs[0] : new AnimConfig();
            final List<TransitionListener> listeners = config.getListeners();
            final Object tag = state.getTag();
            final List<ValueAnimator> animators = new ArrayList<>();
            final List<UpdateInfo> frame = new ArrayList<>();
            for (Map.Entry<ViewProperty, Double> e : state.getValues().entrySet()) {
                final ViewProperty property = e.getKey();
                cancel(property);
                final UpdateInfo info = new UpdateInfo(property);
                frame.add(info);
                EaseManager.EaseStyle ease = config.getEase(property);
                ValueAnimator animator = ValueAnimator.ofFloat(property.getValue(view), e.getValue().floatValue());
                animator.setInterpolator(ease.interpolator);
                animator.setDuration(ease.duration);
                animator.addUpdateListener(a -> {
                    float value = (float) a.getAnimatedValue();
                    property.setValue(view, value);
                    info.animInfo.value = value;
                    for (TransitionListener l : listeners) {
                        l.onUpdate(tag, frame);
                    }
                });
                running.put(property, animator);
                animators.add(animator);
            }
            for (TransitionListener l : listeners) {
                l.onBegin(tag);
            }
            if (animators.isEmpty()) {
                for (TransitionListener l : listeners) {
                    l.onComplete(tag);
                }
                return this;
            }
            final int[] left = {animators.size()};
            for (ValueAnimator animator : animators) {
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        running.values().remove(animation);
                        if (--left[0] == 0) {
                            for (TransitionListener l : listeners) {
                                l.onComplete(tag);
                            }
                        }
                    }
                });
                animator.start();
            }
            return this;
        }

        @Override
        public void cancel() {
            for (ValueAnimator animator : new ArrayList<>(running.values())) {
                animator.cancel();
            }
            running.clear();
        }

        @Override
        public void cancel(ViewProperty... properties) {
            for (ViewProperty property : properties) {
                ValueAnimator animator = running.remove(property);
                if (animator != null) {
                    animator.cancel();
                }
            }
        }

        private static AnimState toState(Object[] pairs) {
            AnimState state = new AnimState();
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                if (pairs[i] instanceof ViewProperty && pairs[i + 1] instanceof Number) {
                    state.add((ViewProperty) pairs[i], ((Number) pairs[i + 1]).doubleValue());
                }
            }
            return state;
        }
    }
}
