/*
 * Exposes whether something is active and the handle of its job.
 */
package unnamed

public interface Activatable {


    public val isActive:Boolean


    public fun getHandle():JobHandle
}
