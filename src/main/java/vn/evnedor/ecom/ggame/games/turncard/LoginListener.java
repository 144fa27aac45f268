/*
 * Listener handed to shareHelper by TurnCardGame.login. Every a overload is empty, and b goes on
 * to the screenshot share through TurnCardGame.shareScreenshot.
 */
package vn.evnedor.ecom.ggame.games.turncard;

class LoginListener implements com.c.a.a.c.c_2 {
	
	final TurnCardGame activity;
	
	LoginListener(TurnCardGame activity) {
		this.activity = activity;
	}
	
	@Override
	public void a() {}

	@Override
	public void a(com.c.a.a.b_2 session) {}

	@Override
	public void a(String error) {}

	@Override
	public void a(Throwable exeption) {}

	// called once the login succeeded
	@Override
	public void b() {
		activity.shareScreenshot();
	}

}
