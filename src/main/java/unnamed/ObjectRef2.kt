package unnamed

class ObjectRef2(@JvmField val value: Any?)
