package unnamed

import org.meldevan.Action

//Search Action
data  class UpdateSearchQuery(val id: String, val searchQuery: String) : Action
