/*
 * Maps each style attribute to its string key. Keys are lowercase and hyphenated except OnChange,
 * which stays camel case, so lookups must match on value and not on the constant name.
 */
package unnamed

public enum class StyleAttribute(public val value: String) {
    BackgroundColor("background-color"),

    PrimaryColor("primary-color"),

    SecondaryColor("secondary-color"),

    InactiveColor("inactive-color"),

    ActiveColor("active-color"),

    BallColor("ball-color"),

    Step("step"),

    Min("min"),

    Max("max"),

    Value("value"),

    TrackHeight("track-height"),

    BallSize("ball-size"),

    Disabled("disabled"),

    OnChange("onChange"),

    MaxLines("max-lines"),

    TextTransform("text-transform")
}
