package com.solmerix.Solmerix.util.animation;

/** Collapses a view with an animation. */
public class CollapseView extends AnimationWrapper {
}
