/*
 * Stand-in for MaterialIntroView's FocusGravity (the library is on no registry): where on the
 * target the intro's focus sits. Only the value the app uses.
 */
package co.mobiwise.materialintro.shape;

public enum FocusGravity {
    CENTER
}
