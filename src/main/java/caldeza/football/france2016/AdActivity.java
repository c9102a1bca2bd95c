/*
 * Shows a full-screen advert screen with two buttons. The close button just ends the screen. The
 * register button ends it and opens a web page in the device browser through an ACTION_VIEW
 * intent. On Honeycomb and later, the action bar is hidden and the window's system bars are hidden
 * too.
 */
package caldeza.football.france2016;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

public class AdActivity extends FragmentActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.advert);
		
		// Hide the actionbar!
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().hide();
			
			// Hide the system bars
			try {
				// These flags hide the status and navigation bars and let the layout use the full
				// screen. Any exception from setting them is printed to stderr and ignored, so the
				// advert still shows with the bars visible.
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN |
													 			 View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
													 			 View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
													 			 View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
													 			 View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			}
			catch(Exception e) {
				System.err.println(e.toString());
			}
		}
		
		Button close = (Button) findViewById(R.id.btn_close_ad);
		Button register = (Button) findViewById(R.id.btn_register);
		
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish() only marks this screen to close, so the browser intent below still
				// starts. Pressing back from the browser does not return to the advert.
				finish();
				String url = "https://www.adpartner.example/common/clientCustom.asp?SectionID=45&UID=YOUR_UID&guid=YOUR_GUID";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}
		});
	}
}
