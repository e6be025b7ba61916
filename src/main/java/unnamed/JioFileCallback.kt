package unnamed

/**
 * The result/fault callback that BoardRepository, MoveFileUseCase and FileFavouriteUseCase name
 * JioFileCallback is ResultCallback (onResult(T?), onFault(String?)).
 */
typealias JioFileCallback<T> = ResultCallback<T>
