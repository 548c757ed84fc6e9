/*
 * Reruns the music list load on a background thread for the retry callback MusicTabCallback,
 * reaching the page through that callback's owner.
 */
package unnamed;

final class MusicReloadThread extends Thread {
    final MusicTabCallback owner;

    MusicReloadThread(MusicTabCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.owner.loadMusicList();
    }
}
