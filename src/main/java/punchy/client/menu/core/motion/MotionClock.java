/*
 * Per-frame easing clock. approach closes dt×rate of the gap to the target each frame, with dt at
 * most 0.1 s. When motion is reduced, it jumps straight to the target.
 */
package punchy.client.menu.core.motion;

public final class MotionClock {
    private double now;
    private float dt;
    private boolean reduced;

    public void advance(double nowMs, boolean reduced) {
        dt = now == 0 ? 0 : (float) Math.min(0.1, (nowMs - now) / 1000);
        now = nowMs;
        this.reduced = reduced;
    }

    public float approach(float value, float target, float rate) {
        return reduced ? target : value + (target - value) * Math.min(1, dt * rate);
    }
}
