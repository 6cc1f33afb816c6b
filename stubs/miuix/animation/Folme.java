/*
 * Stand-in for the maker's animation library (miuix.animation, not served): Folme.use(view).state()
 * hands out the view's animations (one set per view). Each property runs on an Android
 * ValueAnimator with the ease its config gives; the config's listeners hear the begin, each frame
 * and the end of every transition. Folme.useValue(target) animates named float values of any
 * object (through its setName(float) method where it has one) or of a key.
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
    private static final Map<Object, ValueStyle> VALUES = new WeakHashMap<>();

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

    public static ValueStyle useValue(Object target) {
        ValueStyle style = VALUES.get(target);
        if (style == null) {
            style = new ValueStyle(target);
            VALUES.put(target, style);
        }
        return style;
    }

    /** The named values of one target: setTo jumps to them, to animates to them, cancel stops them. */
    public static final class ValueStyle {
        private final Object target;
        private final Map<String, Float> values = new HashMap<>();
        private final Map<String, ValueAnimator> running = new HashMap<>();
        private long flags;

        ValueStyle(Object target) {
            this.target = target;
        }

        /** Kept with the values; every value animates the same way here. */
        public ValueStyle setFlags(long flags) {
            this.flags = flags;
            return this;
        }

        public ValueStyle setTo(Object... namesAndValues) {
            for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
                String name = (String) namesAndValues[i];
                stop(name);
                set(name, ((Number) namesAndValues[i + 1]).floatValue());
            }
            return this;
        }

        /** Animates to the names and values given, with the config that may come last. */
        public ValueStyle to(Object... namesAndValues) {
            AnimConfig config = namesAndValues.length % 2 == 1
                    && namesAndValues[namesAndValues.length - 1] instanceof AnimConfig
                    ? (AnimConfig) namesAndValues[namesAndValues.length - 1] : new AnimConfig();
            final List<TransitionListener> listeners = config.getListeners();
            final List<UpdateInfo> frame = new ArrayList<>();
            final List<ValueAnimator> animators = new ArrayList<>();
            EaseManager.EaseStyle ease = config.getEase(null);
            for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
                final String name = (String) namesAndValues[i];
                stop(name);
                final UpdateInfo info = new UpdateInfo(name);
                frame.add(info);
                ValueAnimator animator = ValueAnimator.ofFloat(get(name), ((Number) namesAndValues[i + 1]).floatValue());
                animator.setInterpolator(ease.interpolator);
                animator.setDuration(ease.duration);
                animator.addUpdateListener(a -> {
                    float value = (float) a.getAnimatedValue();
                    set(name, value);
                    info.animInfo.value = value;
                    for (TransitionListener l : listeners) {
                        l.onUpdate(target, frame);
                    }
                });
                running.put(name, animator);
                animators.add(animator);
            }
            for (TransitionListener l : listeners) {
                l.onBegin(target);
            }
            final int[] left = {animators.size()};
            for (ValueAnimator animator : animators) {
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        running.values().remove(animation);
                        if (--left[0] == 0) {
                            for (TransitionListener l : listeners) {
                                l.onComplete(target);
                            }
                        }
                    }
                });
                animator.start();
            }
            return this;
        }

        public void cancel() {
            for (ValueAnimator animator : new ArrayList<>(running.values())) {
                animator.cancel();
            }
            running.clear();
        }

        private void stop(String name) {
            ValueAnimator animator = running.remove(name);
            if (animator != null) {
                animator.cancel();
            }
        }

        private float get(String name) {
            Float value = values.get(name);
            if (value != null) {
                return value;
            }
            try {
                return ((Number) target.getClass().getMethod("get" + capitalized(name)).invoke(target)).floatValue();
            } catch (ReflectiveOperationException | ClassCastException e) {
                return 0f;
            }
        }

        private void set(String name, float value) {
            values.put(name, value);
            try {
                target.getClass().getMethod("set" + capitalized(name), float.class).invoke(target, value);
            } catch (NoSuchMethodException e) {
                // a plain named value
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        private static String capitalized(String name) {
            return Character.toUpperCase(name.charAt(0)) + name.substring(1);
        }
    }
}
