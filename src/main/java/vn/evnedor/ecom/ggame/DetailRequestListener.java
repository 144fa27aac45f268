/*
 * Implements c_2 for GiftcodeDetailActivity. Four of its five callbacks do nothing, and b() only
 * calls the activity's shareGiftcode.
 */
package vn.evnedor.ecom.ggame;

import com.c.a.a.b_2;
import com.c.a.a.c.c_2;

class DetailRequestListener implements c_2 {

    final GiftcodeDetailActivity activity;

    DetailRequestListener(GiftcodeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(b_2 type) {
    }

    @Override
    public void a(String message) {
    }

    @Override
    public void a(Throwable e) {
    }

    @Override
    public void b() {
        activity.shareGiftcode();
    }
}
