/*
 * Downloads text from the URL given to execute on a background thread, then hands the result on
 * the UI thread to MainActivity, to which the context is cast. For the "index" dataset it compares
 * the number in the reply with the stored one and asks for new data when the reply's number is
 * higher. For any other dataset it stores the marked part of the reply under the dataset's name.
 * Failures come back as "Server error" or "Internet error".
 */
package caldeza.football.france2016;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class DataFetcher extends AsyncTask<String, Integer, String> {
	
	private Context callingActivity;
	private HelperTools helper;
	private String dataset;
	
	
	public DataFetcher(Context context, String item){
		callingActivity = context;
		dataset = item;
		helper = new HelperTools(callingActivity);
	}

	@Override
	protected String doInBackground(String... params) {
		URL url = null;
		URLConnection connection = null;
		BufferedReader in = null;
		String quelltext = null;
		try {
			url = new URL(params[0]);
			connection = url.openConnection();
			in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String line = " ";
			do {
				line = in.readLine();
				// String concatenation turns the initial null into the text "null" and also
				// appends readLine's final null as "null". Lines are joined with no separator, and
				// cutData later keeps only the part between its markers.
				quelltext+=line;
			} while (line!=null);
			return quelltext;
		} catch (MalformedURLException e) {
			return "Server error";
		} catch (IOException e) {
			return "Internet error";
		} finally {
			// closing the reader closes the connection's stream; with no reader there is none
			try { in.close(); } catch (Exception e) { }
		}
		
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try{
			// A successful result begins with the text "null", so only the two error strings start
			// with S or I.
			if(!(result.substring(0, 1)).equals("S")&&!(result.substring(0, 1)).equals("I")){
				if(dataset.contentEquals("index")){
					
					int NewIndex = getIndex(cutData(result));
					int OldIndex = 0;
					try{
						// A missing or non-numeric stored index is saved as 0 and triggers a load,
						// and the comparison below then runs against 0.
						OldIndex = Integer.parseInt(helper.getData("index"));
					}catch(Exception e){
						try{
							helper.saveData("index", String.valueOf(0));
						}catch(Exception ex){
							
						}
						((MainActivity) callingActivity).loadNewData();
					}
					
					
					if(NewIndex>OldIndex){
						helper.saveData("index", String.valueOf(NewIndex));
						((MainActivity) callingActivity).loadNewData();
					}else{
						Toast.makeText(callingActivity,  "No new data available", Toast.LENGTH_SHORT).show();
						((MainActivity) callingActivity).dismissDialog();
					}
				}else{
				
				helper.saveData(dataset, cutData(result));
				// Only the "spiele" dataset closes a still-open dialog and announces the load.
				if(!((MainActivity) callingActivity).isDismissed()&&dataset.contentEquals("spiele")){
					((MainActivity) callingActivity).dismissDialog();
					Toast.makeText(callingActivity,  "New Data loaded", Toast.LENGTH_SHORT).show();
				}
				
			}
				
			}else{
				if(!((MainActivity) callingActivity).isDismissed()){
					Toast.makeText(callingActivity, "Could not load new data! Please check internet connection!", Toast.LENGTH_SHORT).show();
					((MainActivity) callingActivity).dismissDialog();
				}
			}
		}catch(Exception e){
			((MainActivity) callingActivity).dismissDialog();
			Toast.makeText(callingActivity,  "Error loading data", Toast.LENGTH_SHORT).show();
		}
	}
	
	public int getIndex(String pData){
		int result = 0;
		if(pData!=null){
			try{
				// Parses the text between the first '*' and the first ')'; for example, "€ x*42)"
				// gives 42. Null input or any parse failure yields 0.
				result = Integer.parseInt(pData.substring(pData.indexOf('*')+1,pData.indexOf(')')));
			}catch(Exception e){
				
			}
		}
		return result;
	}
	
	public String cutData(String pData){
		String result = null;
		try{
			// Keeps text from the first '€' up to, not including, the first '@'. If either is
			// missing or they are out of order, the reply holds no data: this throws, and
			// onPostExecute reports the error and stores nothing.
			result = pData.substring(pData.indexOf('€'),pData.indexOf('@'));
		}catch(Exception e){
			throw new IllegalArgumentException("no data in the reply", e);
		}
		return result;
	}
	
}
