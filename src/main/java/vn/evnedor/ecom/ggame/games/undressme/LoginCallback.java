/*
 * Holds a score while a c_2 call is pending. b() submits the score through the game, a(String)
 * falls back to the game-over screen, and the other methods do nothing.
 */
package vn.evnedor.ecom.ggame.games.undressme;

class LoginCallback implements com.c.a.a.c.c_2 {

    final int score;
    final UndressMeGame game;

    LoginCallback(UndressMeGame game, int score) {
        this.game = game;
        this.score = score;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(com.c.a.a.b_2 event) {
    }

    @Override
    public void a(String reason) {
        game.showGameOver();
    }

    @Override
    public void a(Throwable throwable) {
    }

    @Override
    public void b() {
        game.submitScore(score);
    }

}
