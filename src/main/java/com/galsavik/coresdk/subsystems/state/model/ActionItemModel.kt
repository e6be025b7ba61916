/*
 * Optional fields for one action item: a selection, left and right action types, and a link.
 */
package com.galsavik.coresdk.subsystems.state.model

data class ActionItemModel(
  var selectionItem: String? = null,
  var rightItems: List<ActionTypes?>? = null,
  var leftItems: List<ActionTypes?>? = null,
  var link: Link? = null
)
