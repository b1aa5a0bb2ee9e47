/*
 * Stand-in for MaterialIntroView's Focus (the library is on no registry): how much of the target
 * the intro highlights. Only the value the app uses.
 */
package co.mobiwise.materialintro.shape;

public enum Focus {
    ALL
}
