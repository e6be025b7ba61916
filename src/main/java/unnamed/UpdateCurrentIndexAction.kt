/*
 * Action that carries an index update for a container, identified by a container ID and a
 * container data ID, with hand-written value equality.
 */
package unnamed

import org.meldevan.Action

public class UpdateCurrentIndexAction(
  containerID: String,
  containerDataID: String,
  public val index: String?,
) : Action {
  public val containerID: String = containerID

  public val containerDataID: String = containerDataID

  /**
   * equals and hashCode both cover all three fields, with a null index hashing to 0, so equal
   * actions always hash alike. toString prints a null index as "null".
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UpdateCurrentIndexAction) return false
    val otherObj = other as UpdateCurrentIndexAction
    if (this.containerID != otherObj.containerID) return false
    if (this.containerDataID != otherObj.containerDataID) return false
    if (this.index != otherObj.index) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = this.containerID.hashCode()
    result = result * 31 + this.containerDataID.hashCode()
    result = result * 31 + (this.index?.hashCode() ?: 0)
    return result
  }

  public override fun toString(): String = "UpdateCurrentIndexAction(containerID=" + this.containerID +
      ", containerDataID=" + this.containerDataID + ", index=" + this.index + ")"
}
