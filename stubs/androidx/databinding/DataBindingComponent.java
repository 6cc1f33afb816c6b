/*
 * Stand-in for what the data binding compiler (not run by this build) generates per app: the
 * component that hands out the instances behind non-static binding adapters. The app declares none,
 * so the component has nothing to hand out.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
