package unnamed

class ValueWrapper(@JvmField val value: Any?)
