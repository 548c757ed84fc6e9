package com.evsafen.voip.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.AppStart;
import unnamed.AccountState;
import unnamed.CallSession2;
import unnamed.ConfigResponseParser;
import unnamed.RecordEntry;
import unnamed.ServiceStarter;

/** The background service and the program-wide receiver, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class VoipServiceTest
{
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	AppStart start;
	final List<Intent> dial = new ArrayList<>();

	@Before
	public void setUp() throws Exception
	{
		start = new AppStart(dir.getRoot());
		// A balance of 1234 reaches the dial tab as "12.34", a hundredth per unit.
		start.account("5550100", "secret").set("balance", 1234);
		Application app = RuntimeEnvironment.getApplication();
		// Registered before the service is created, so no broadcast to the dial tab is missed.
		app.registerReceiver(new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				dial.add(intent);
			}
		}, new IntentFilter(BRExt.mainDialAction));
		Robolectric.buildService(VoipService.class).create();
	}

	@After
	public void tearDown()
	{
		start.stop();
	}

	/** The first balance broadcast (nofince 5016) the dial tab gets. */
	Intent balance() throws InterruptedException
	{
		Predicate<Intent> balance = intent -> intent.getIntExtra("nofince", 0) == 5016;
		AppStart.await(() -> dial.stream().anyMatch(balance));
		return dial.stream().filter(balance).findFirst().get();
	}

	@Test
	public void startMessageLogsTheSavedUserInAndRefreshesTheBalance() throws Exception
	{
		// The record a login leaves (LoginTask): user, password, id and token.
		RecordEntry saved = (RecordEntry) ConfigResponseParser.login("5550100", "secret", true, true, true).data;
		saved.key = "5550100";
		saved.title = "secret";
		ServiceStarter.saveRecord(saved);
		assertEquals(1, CallSession2.connect(false, true, false));
		assertEquals("12.34", balance().getStringExtra("money"));
	}

	@Test
	public void networkBackAsksTheFailedBalanceAgain() throws Exception
	{
		ConfigResponseParser.login("5550100", "secret", true, true, true);
		// Marks an earlier balance request as failed; the connectivity broadcast below should ask
		// again.
		AccountState.setBoolean("try_get_money", true);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertEquals("12.34", balance().getStringExtra("money"));
		// Read with default true, so this passes only if the flag was stored back as false.
		assertFalse(AccountState.getBoolean("try_get_money", true));
	}
}
