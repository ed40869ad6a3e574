/*
 * Mutable holder for a keyframe's start and end positions and values plus a control x. set assigns
 * all seven fields in one call, in the order start x, start y, start value, end value, end x, end
 * y, control x, and returns the same instance.
 */
package unnamed;

import androidx.annotation.RestrictTo;

public class Keyframe<T> {

    public float startX;

    public float endX;

    public float endY;
    public T endValue;

    public float controlX;
    public T startValue;
    public float startY;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public Keyframe<T> set(float startX, float startY, T startValue, T endValue, float endX, float endY, float controlX) {
        this.startX = startX;
        this.startY = startY;
        this.startValue = startValue;
        this.endValue = endValue;
        this.endX = endX;
        this.endY = endY;
        this.controlX = controlX;
        return this;
    }
}
