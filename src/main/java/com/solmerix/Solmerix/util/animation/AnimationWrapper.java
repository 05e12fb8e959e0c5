package com.solmerix.Solmerix.util.animation;

/** Base class for animation helpers. */
public class AnimationWrapper {
}
