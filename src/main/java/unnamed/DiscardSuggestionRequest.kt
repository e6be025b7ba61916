package unnamed

/**
 * The request to drop every merge suggestion (AMDeDupeAndMergeHelper.onDiscardAllSuggestion);
 * like the other helper events it carries nothing but its type.
 */
class DiscardSuggestionRequest : PlayerSource
