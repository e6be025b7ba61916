package unnamed;

/** What a player page (BasePlayerFragment) tells its host: a tap on the page. */
public interface PlayerCallback {
    void onPlayerTapped();
}
