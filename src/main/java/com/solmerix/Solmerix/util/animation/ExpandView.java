package com.solmerix.Solmerix.util.animation;

/** Expands a view with an animation. See CollapseView. */
public class ExpandView extends AnimationWrapper {
}
