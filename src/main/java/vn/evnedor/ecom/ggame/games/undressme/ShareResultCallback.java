/*
 * Serves as the callback passed with the content in submitScore. For both a(Object) and a(String)
 * it runs the superclass handling first, then shows the game-over screen. a(Object) casts its
 * argument to String.
 */
package vn.evnedor.ecom.ggame.games.undressme;

class ShareResultCallback extends com.c.a.a.c.f {

    final UndressMeGame game;

    ShareResultCallback(UndressMeGame game) {
        this.game = game;
    }

    @Override
    public void a(Object object) {
        onShareSuccess((String) object);
    }

    @Override
    public void a(String message) {
        super.a(message);
        game.showGameOver();
    }

    public void onShareSuccess(String postId) {
        super.a((Object) postId);
        game.showGameOver();
    }

}
