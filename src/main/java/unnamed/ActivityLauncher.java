package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens a page type in the activity that hosts it. The page type goes in the extra "view", where
 * EntityActivity reads it. Activities are named, not linked, so each joins when its class is built.
 */
public final class ActivityLauncher
{
	public static final String pageKey = "view";
	static final String activities = "com.evsafen.voip.appUi.activity.";

	static String getActivityName(PageType type)
	{
		switch (type)
		{
		case ACallMain:
			return activities + "UiCallMain";
		case AProperty:
			return activities + "UiProperty";
		case ACitySelect:
			return activities + "util.CitySelect";
		case ACounrySelect:
			return activities + "util.CounrySelect";
		case AShowWall:
			return activities + "util.ShowAdWall";
		case VShowCallLog:
			return activities + "UiShowCallLog";
		case VShowContact:
			return activities + "UiShowContact";
		case VShowImage:
			return activities + "UiShowImage";
		case VShowAccout:
			return activities + "UiShowAccoutInfo";
		case VReadData:
			return activities + "UiShowData";
		default:
			return activities + "EntityActivity";
		}
	}

	public static Class getActivityClass(PageType type)
	{
		try
		{
			return Class.forName(getActivityName(type));
		}
		catch (ClassNotFoundException e)
		{
			return null;
		}
	}

	static Intent buildIntent(PageType type, Context context, Intent intent)
	{
		if (intent == null)
			intent = new Intent();
		intent.setClassName(context, getActivityName(type));
		intent.putExtra(pageKey, type.name());
		// Only an activity can start another in its own task.
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	public static void launch(PageType type, Context context, Intent intent)
	{
		context.startActivity(buildIntent(type, context, intent));
	}

	public static void launchForResult(PageType type, Intent intent, Activity activity, int requestCode)
	{
		activity.startActivityForResult(buildIntent(type, activity, intent), requestCode);
	}
}
