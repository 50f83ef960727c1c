package com.calnenix.lijipao.activity.party;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calnenix.lijipao.AppTestCase;
import com.calnenix.lijipao.R;
import com.calnenix.lijipao.activity.MainActivity;
import com.calnenix.lijipao.api.APIManager;
import com.calnenix.lijipao.model.Order;
import com.calnenix.lijipao.wxapi.WXPayEntryActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class FestivalTest extends AppTestCase {

	private static final String EVENT = "端午龙舟节 · 粽子预订";

	/** A new account, logged in. */
	private static String loggedIn() throws Exception {
		String phone = signUp("abc123");
		logIn(phone, "abc123");
		return phone;
	}

	/** From the Task tab's festival banner to the festival list, shown. */
	private HolidayActivity openHoliday() throws Exception {
		final MainActivity main = startMain();
		final TextView banner = (TextView) main.findViewById(R.id.detailView).findViewById(R.id.tvTitle);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return banner.getText().toString().equals(EVENT);
			}
		});
		main.findViewById(R.id.detailView).performClick();
		HolidayActivity holiday = follow(main, HolidayActivity.class);
		shownList(holiday, R.id.lvHoliday, EVENT);
		return holiday;
	}

	/** From the festival list to the running event's detail screen. */
	private static PartyDetailActivity openEvent(HolidayActivity holiday) {
		ListView list = ((PullToRefreshListView) holiday.findViewById(R.id.lvHoliday)).getRefreshableView();
		// Row 0 of the list is the pull header.
		list.performItemClick(list.getChildAt(1), 1, 0);
		return follow(holiday, PartyDetailActivity.class);
	}

	/** The event's goods, reached by "join" on its comments page. */
	private ChooseGoodActivity chooseGoods() throws Exception {
		PartyDetailActivity detail = openEvent(openHoliday());
		detail.findViewById(R.id.tvParticipate).performClick();
		ChooseGoodActivity choose = follow(detail, ChooseGoodActivity.class);
		shownList(choose, R.id.lvGoods, "咸蛋黄肉粽（4只装）");
		return choose;
	}

	/** Taps plus (step 1) or minus (-1) on a row of the goods list, row 1 being the first good. */
	private static void step(Activity choose, int row, int step) {
		ListView list = ((PullToRefreshListView) choose.findViewById(R.id.lvGoods)).getRefreshableView();
		list.getChildAt(row).findViewById(step > 0 ? R.id.ivRight : R.id.ivLeft).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The total beside "settle" (the rows show their prices under the same id). */
	private static String total(ChooseGoodActivity choose) {
		View bar = (View) choose.findViewById(R.id.tvCalculate).getParent();
		return ((TextView) bar.findViewById(R.id.tvPrice)).getText().toString();
	}

	/** Settles the chosen goods and fills in the contact on the pay screen. */
	private static PartyPayOrderActivity settle(ChooseGoodActivity choose) {
		choose.findViewById(R.id.tvCalculate).performClick();
		PartyPayOrderActivity pay = follow(choose, PartyPayOrderActivity.class);
		((EditText) pay.findViewById(R.id.edtReceiver)).setText("张三");
		((EditText) pay.findViewById(R.id.edtPhone)).setText("13800000009");
		((EditText) pay.findViewById(R.id.edtReceiveAddress)).setText("示例路1号");
		return pay;
	}

	/** An order of the running event, placed over HTTP with the user's session. */
	private static void order(String cookie, String total, String goods) throws Exception {
		http("/FestivalApi/pay", cookie, "id", "1", "total_fee", total, "contact_phone", "13800000009",
				"contact_name", "李四", "contact_address", "示例路2号", "remark", "", "pay_type", "0", "goods", goods);
	}

	/** The Mine tab's festival orders. */
	private static PartyOrderActivity openOrders() {
		MainActivity main = startMain();
		main.findViewById(R.id.tvMine).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.llActivityOrder).performClick();
		return follow(main, PartyOrderActivity.class);
	}

	/** Waits until the pull list of the screen shows the text, and returns the list. */
	private static ListView shownList(Activity screen, int id, final String text) throws Exception {
		final ListView list = ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return texts(list).contains(text);
			}
		});
		return list;
	}

	/** Pulls the list up, or down, while the network is down: the pull ends and says why. */
	private static void failedPull(final PullToRefreshListView view, boolean up) throws Exception {
		ApiServer down = ApiServer.start();
		down.stop();
		APIManager.setApiUrl(down.address());
		if (up) {
			pullUp(view);
		} else {
			pullDown(view);
		}
		APIManager.setApiUrl(server.address());
		assertEquals("请求数据失败，请重试", ShadowToast.getTextOfLatestToast());
	}

	/** Waits until the screen toasts the text (answers arrive from the server). */
	private static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void browseEventAndComment() throws Exception {
		String cookie = sessionOf(loggedIn(), "abc123");
		for (int i = 0; i < 11; i++) {
			http("/FestivalApi/addComment", cookie, "festival_id", "1", "content", "评论" + i);
		}
		HolidayActivity holiday = openHoliday();
		failedPull((PullToRefreshListView) holiday.findViewById(R.id.lvHoliday), false);
		PartyDetailActivity detail = openEvent(holiday);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return texts(detail.findViewById(R.id.verticalViewPager)).contains(EVENT);
			}
		});
		// The first page shows the event's page that the server serves.
		String page = "/FestivalApi/viewContent?festival_task_id=1";
		assertEquals("https://" + server.address() + page, shadowOf((WebView) detail.findViewById(R.id.wbvDetail)).getLastLoadedUrl());
		assertTrue(http(page, null).contains("选好口味下单"));

		// A failed pull-up takes back its page: the next one brings the 11th comment.
		PullToRefreshListView comments = (PullToRefreshListView) detail.findViewById(R.id.lvComment);
		ListView list = shownList(detail, R.id.lvComment, "评论10");
		failedPull(comments, true);
		pullUp(comments);
		assertEquals(11, rows(list));
		// A comment sent from page 2 reloads page 1, where it comes first.
		detail.findViewById(R.id.tvVomit).performClick();
		((EditText) detail.findViewById(R.id.edtContent)).setText("粽子很好吃");
		detail.findViewById(R.id.tvSend).performClick();
		list.setSelection(0);
		shownList(detail, R.id.lvComment, "粽子很好吃");
		assertEquals(10, rows(list));
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void chooseGoodsAndPayLeavesOrderUnpaid() throws Exception {
		String phone = loggedIn();
		ChooseGoodActivity choose = chooseGoods();
		failedPull((PullToRefreshListView) choose.findViewById(R.id.lvGoods), false);
		step(choose, 1, 1);
		step(choose, 1, 1);
		step(choose, 2, 1);
		step(choose, 3, 1);
		step(choose, 3, -1);
		// The total is the sum of fee times quantity, and a good taken back to 0 is not ordered.
		assertEquals("￥  84.8", total(choose));
		PartyPayOrderActivity pay = settle(choose);
		assertEquals("￥84.8", ((TextView) pay.findViewById(R.id.tvPayFee)).getText().toString());

		pay.findViewById(R.id.tvConfrimPay).performClick();
		// Alipay answers unpaid: the screen stays, and so does the order on the server.
		waitForToast("支付失败，请重试");
		assertNull(shadowOf(pay).getNextStartedActivity());
		String orders = http("/FestivalApi/listOrder", sessionOf(phone, "abc123"));
		assertTrue(orders, orders.contains("\"total_fee\":84.8") && orders.contains("\"order_status\":0"));
		assertFalse(orders.contains("咸蛋黄肉粽"));
	}

	@Test
	public void wechatPaidShowsSuccess() throws Exception {
		loggedIn();
		ChooseGoodActivity choose = chooseGoods();
		step(choose, 3, 1);
		final PartyPayOrderActivity pay = settle(choose);
		pay.findViewById(R.id.llWechatPay).performClick();
		int unpaid = WXAPIFactory.payErrCode;
		WXAPIFactory.payErrCode = 0;
		try {
			pay.findViewById(R.id.tvConfrimPay).performClick();
			waitFor(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
				}
			});
			// WeChat answers through the app's entry screen, which hands the answer on.
			Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
			Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
		} finally {
			WXAPIFactory.payErrCode = unpaid;
		}
		PartyPaySuccessActivity success = follow(pay, PartyPaySuccessActivity.class);
		success.findViewById(R.id.tvComplete).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void seeOrders() throws Exception {
		String phone = loggedIn();
		order(sessionOf(phone, "abc123"), "84.8", "[{\"id\":101,\"quantity\":2},{\"id\":102,\"quantity\":1}]");
		PartyOrderActivity orders = openOrders();
		ListView list = shownList(orders, R.id.lvOrder, EVENT);
		assertTrue(texts(list).contains("84.8"));
		list.performItemClick(list.getChildAt(1), 1, 0);
		OrderDetailActivity detail = follow(orders, OrderDetailActivity.class);
		list = shownList(detail, R.id.lvOrders, "鲜肉粽（6只装）");
		assertTrue(texts(list).containsAll(Arrays.asList("x2", "豆沙粽（6只装）", "x1")));
		assertTrue(texts(detail.getWindow().getDecorView()).contains("￥  84.8"));
	}

	@Test
	public void emptyCommentIsNotSent() throws Exception {
		loggedIn();
		PartyDetailActivity detail = openEvent(openHoliday());
		String before = http("/FestivalApi/listComment", null, "id", "1");
		detail.findViewById(R.id.tvVomit).performClick();
		((EditText) detail.findViewById(R.id.edtContent)).setText("   ");
		detail.findViewById(R.id.tvSend).performClick();
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		assertEquals(before, http("/FestivalApi/listComment", null, "id", "1"));
	}

	@Test
	public void settlingWithNothingChosenIsRefused() throws Exception {
		loggedIn();
		ChooseGoodActivity choose = chooseGoods();
		step(choose, 1, 1);
		step(choose, 1, -1);
		assertEquals("￥  0.0", total(choose));
		choose.findViewById(R.id.tvCalculate).performClick();
		assertEquals("请选择商品再结算", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(choose).getNextStartedActivity());
	}

	@Test
	public void pullingUpPagesOrdersAndTheirGoods() throws Exception {
		String cookie = sessionOf(loggedIn(), "abc123");
		for (int i = 0; i < 11; i++) {
			order(cookie, "25.0", "[{\"id\":102,\"quantity\":1}]");
		}
		StringBuilder goods = new StringBuilder("[{\"id\":103,\"quantity\":1}");
		for (int i = 0; i < 10; i++) {
			goods.append(",{\"id\":101,\"quantity\":1}");
		}
		order(cookie, "331.0", goods.append("]").toString());
		PartyOrderActivity orders = openOrders();
		ListView list = shownList(orders, R.id.lvOrder, "331.0");
		assertEquals(10, rows(list));
		// The two oldest orders are on page 2, appended once each, a failed pull-up before it.
		failedPull((PullToRefreshListView) orders.findViewById(R.id.lvOrder), true);
		pullUp((PullToRefreshListView) orders.findViewById(R.id.lvOrder));
		Set<Long> ids = new HashSet<Long>();
		for (int i = 0; i < rows(list); i++) {
			ids.add(((Order) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(i)).id);
		}
		assertEquals(12, ids.size());
		assertEquals(12, rows(list));
		list.performItemClick(list.getChildAt(1), 1, 0);
		OrderDetailActivity detail = follow(orders, OrderDetailActivity.class);
		list = shownList(detail, R.id.lvOrders, "咸蛋黄肉粽（4只装）");
		assertEquals(10, rows(list));
		// The 11th good is on page 2 of the order, a failed pull-up before it.
		failedPull((PullToRefreshListView) detail.findViewById(R.id.lvOrders), true);
		pullUp((PullToRefreshListView) detail.findViewById(R.id.lvOrders));
		assertEquals(11, rows(list));
	}
}
