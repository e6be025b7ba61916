package unnamed

/**
 * Names are mutable vars, so a value read early may differ later.
 */
object CastingEvents {
    /**
     * Name of the casting start event
     */
    var startEvent = "User_Casting_Start"

    /**
     * Name of the casting file type event
     */
    var fileTypeEvent = "User_Casting_FileType"

    /**
     * Name of the casting photo controls event
     */
    var photoControlsEvent = "User_Casting_PhotoControls"

    /**
     * Name of the casting video controls event
     */
    var videoControlsEvent = "User_Casting_VideoControls"

    /**
     * Name of the stop casting event
     */
    var stopCastingEvent = "User_Casting_StopCasting"
}
