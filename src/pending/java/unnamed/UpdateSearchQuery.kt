package unnamed

//Search Action
data  class UpdateSearchQuery(val id: String, val searchQuery: String) : Action2
