/*
 * Lists the kinds of design token, from border radius and colors to typography and transitions,
 * used to tag what a token describes.
 */
package unnamed

enum class TokenType{
    BorderRadius,
    BorderWidth,
    Color,
    Constants,
    Dimension,
    Elevation,
    FontFamily,
    FontSize,
    FontWeight,
    Layout,
    LetterSpacing,
    LineHeight,
    Opacity,
    Other,
    ParagraphSpacing,
    Sizing,
    Spacing,
    State,
    TextCase,
    TextDecoration,
    TransitionCurves,
    TransitionsDuration,
    Typography
}
