/*
 * Feeds a list of AudioItem entries into the rows of the music picker. getView inflates a row
 * once, keeps its views in an AudioItemHolder tag, and tags both buttons with the row position so
 * the shared play and select listeners know which item was tapped. The play cell's look comes from
 * the owner's selectedPosition, sendBusy and tryPlayBusy fields and the recorder's playing state,
 * so callers change those and then call notifyDataSetChanged to redraw.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvibex.call.R;

import java.math.BigDecimal;
import java.util.List;

final class AudioListAdapter extends BaseAdapter {
	
	final MusicSelectView owner;
	
	/**
	 * Raw list; each element is cast to AudioItem when it is read.
	 */
	private List items;
	
	private Context context;
	
	private LayoutInflater inflater;
	
	/**
	 * Shared scratch holder that is reassigned on every getView call, so it only means something
	 * during that call.
	 */
	private AudioItemHolder holder;
	
	/**
	 * Declared true, but the constructor sets it false; while it is false, the length and size
	 * texts are hidden.
	 */
	private boolean showDetails = true;

	public AudioListAdapter(MusicSelectView owner, Context context, List items) {
		this.owner = owner;
		this.context = context;
		this.items = items;
		this.showDetails = false;
	}

	/**
	 * Returns null instead of throwing for an out-of-range position, so getItem and getView
	 * tolerate stale positions.
	 */
	public final AudioItem getAudioItem(int position) {
		if (position < 0 || position >= items.size())
			return null;
		
		return (AudioItem) items.get(position);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getAudioItem(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Only newly inflated rows get listeners; recycled rows keep theirs and just receive a
		// fresh position tag below.
		if (convertView == null) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.widgetview_audio_item, null);
            holder = new AudioItemHolder(owner);
            holder.tryPlayButton = (ImageView) convertView.findViewById(R.id.widgetview_audio_item_try_play);
            holder.nameText = (TextView) convertView.findViewById(R.id.widgetview_audio_item_name);
            holder.selectButton = (ImageView) convertView.findViewById(R.id.widgetview_audio_item_select);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.widgetview_audio_item_try_play_load);
            holder.sizeText = (TextView) convertView.findViewById(R.id.widgetview_audio_item_size);
            holder.lengthText = (TextView) convertView.findViewById(R.id.widgetview_audio_item_length);
            convertView.setTag(holder);
            
            holder.tryPlayButton.setOnClickListener(new PlayButtonClickListener(this));
            holder.selectButton.setOnClickListener(new SelectButtonClickListener(this));
		}
        else 
            holder = (AudioItemHolder) convertView.getTag();
        
        AudioItem item = getAudioItem(position);
        
        if (item != null) {
        	// Storing the position on the buttons lets one listener per row serve whatever item
        	// the row shows now.
        	holder.tryPlayButton.setTag(position);
        	holder.selectButton.setTag(position);
	        // Falls back to the file name when the title is empty.
	        holder.nameText.setText(StringUtil.isEmpty(item.title) ? item.fileName : item.title);
	        
	        if (!showDetails) {
	        	holder.lengthText.setVisibility(View.GONE);
	        	holder.sizeText.setVisibility(View.GONE);
	        }
	        else {
	        	// duration as mm:ss, or hh:mm:ss when at least one hour
	        	long seconds = item.durationMs / 1000;
	        	// Example: 3725000 ms gives 3725 s, so hours is 1, minutes 2 and secs 5, shown as
	        	// 01:02:05.
	        	long hours = seconds / 3600, minutes = seconds % 3600 / 60, secs = seconds % 3600 % 60;
	        	String length = (minutes > 9 ? String.valueOf(minutes) : "0" + minutes) + ":" + (secs > 9 ? String.valueOf(secs) : "0" + secs);
	        	if (hours > 0)
	        		length = (hours > 9 ? String.valueOf(hours) : "0" + hours) + ":" + length;
	        	holder.lengthText.setText(length);
	        	long size = item.size;
	        	// Whole megabytes decide the unit: 3000000 bytes is 2 whole MB and shows as 2.86M,
	        	// while 500000 bytes is 0 MB and shows as 488kb.
	        	holder.sizeText.setText((int) (size / 1024 / 1024) > 0
	        			? new BigDecimal(size / 1024.0 / 1024.0).setScale(2, BigDecimal.ROUND_HALF_UP) + "M"
	        			: (int) (size / 1024) + "kb");
	        }
	        
	        // On the selected row while loading or playing, a true tryPlayBusy means playback has
	        // begun and the pause icon shows; false means the source is still loading, so the
	        // spinner replaces the button.
	        if (owner.selectedPosition == position) {
	        	if (owner.sendBusy || owner.recorder.isPlaying()) {
	    	    	if (owner.tryPlayBusy) {
	    	    		holder.progressBar.setVisibility(View.GONE);
	    	    		holder.tryPlayButton.setVisibility(View.VISIBLE);
	    	    		holder.tryPlayButton.setImageResource(R.drawable.record_try_play_pase);
	    	    	}
	    	    	else {
	    				holder.progressBar.setVisibility(View.VISIBLE);
	    				holder.tryPlayButton.setVisibility(View.GONE);
	    	    	}
	    		}
	    		else {
	    			holder.progressBar.setVisibility(View.GONE);
	    			holder.tryPlayButton.setVisibility(View.VISIBLE);
	    			holder.tryPlayButton.setImageResource(R.drawable.record_try_play_play);
	    		}
	        }
			else {
				// Every other row shows the idle play icon.
				holder.progressBar.setVisibility(View.GONE);
				holder.tryPlayButton.setVisibility(View.VISIBLE);
				holder.tryPlayButton.setImageResource(R.drawable.record_try_play_play);
			}
        }
        
        return convertView;
	}
}
