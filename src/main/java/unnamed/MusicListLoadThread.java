/*
 * Runs MusicSelectView.loadMusicList on its own thread so the file and network work stay off the
 * UI thread; onInit starts it.
 */
package unnamed;

final class MusicListLoadThread extends Thread {
    final MusicSelectView owner;

    MusicListLoadThread(MusicSelectView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.loadMusicList();
    }
}
