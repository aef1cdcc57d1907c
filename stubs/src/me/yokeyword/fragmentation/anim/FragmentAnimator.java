// Stand-in for the Fragmentation library: the animations of a fragment transaction. The stand-in
// plays no animations, so it holds none.
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
}
