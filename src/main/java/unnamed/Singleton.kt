package unnamed

// This is a singleton class
object Singleton {

}
