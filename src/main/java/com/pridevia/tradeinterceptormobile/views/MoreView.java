/*
 * Builds the "More" screen: it inflates its layout, fills a list with four fixed menu entries, and
 * sets up the bottom navigation tabs with the fourth tab active. List clicks open the Alarms,
 * Settings or Info views, or start a help download. The download shows a progress dialog. On a
 * background executor it then fetches an XML index and reads the "source" attribute of the root's
 * first element child. It saves the PDF at that address into app storage and asks the system to
 * open it. The downloadActive flag is raised before this work starts and lowered when it ends or
 * fails.
 */
package com.pridevia.tradeinterceptormobile.views;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.pridevia.tradeinterceptormobile.DataRepository;
import com.pridevia.tradeinterceptormobile.MainHost;
import com.pridevia.tradeinterceptormobile.R;
import com.pridevia.tradeinterceptormobile.adapters.MoreAdapter;
import com.pridevia.tradeinterceptormobile.animations.Animations;
import com.pridevia.tradeinterceptormobile.customviews.NavigationPanel;
import com.pridevia.tradeinterceptormobile.utils.Hostable;
import com.pridevia.tradeinterceptormobile.utils.MenuInfo;
import com.pridevia.tradeinterceptormobile.utils.ViewNotCreatedException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Implements Hostable so the owning MainHost, first taken from the constructing Context, can later
 * be replaced through setHost.
 */
public class MoreView extends LinearLayout implements Hostable {

	private MainHost host;
	
	//Singleton
	private static MoreView _instance = null;

	private NavigationPanel navigation;
	
	private ArrayList<MenuInfo> m_menu;
	
	private MoreAdapter m_adapter;
	
	private ListView lvMenu;
	
	private ProgressDialog waitDialog;
	
	/**
	 * Volatile because it is written both on the executor thread and on the UI thread, and read
	 * from either.
	 */
	private volatile boolean downloadActive;
	
	public boolean isDownloadActive() {
		return downloadActive;
	}
	
	public void setDownloadActive(boolean downloadActive) {
		this.downloadActive = downloadActive;
	}

	public MoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		host = (MainHost) context;
		// inflate with a non-null root returns that root, so _instance ends up as this view, and
		// getInstance returns the most recently constructed MoreView.
		_instance = (MoreView)host.getLayoutInflater().inflate(R.layout.morelayout, this);
		// Get items
		lvMenu = (ListView)findViewById(R.id.listmenu);
		// The order of these entries fixes the ids 0 to 3 handled in the click switch of
		// addListeners.
		m_menu = this.getMenu();
		m_adapter = new MoreAdapter(host, m_menu);
		lvMenu.setAdapter(m_adapter);
		
		navigation = (NavigationPanel) this.findViewById(R.id.navigation);
		// Tabs are indexed 0 to 3; index 3 is this screen, so it is marked active here and again
		// on every show.
		navigation.addTabMember(new NavigationPanel.TabMember(0, "Quotes", R.drawable.globe32));
		navigation.addTabMember(new NavigationPanel.TabMember(1, "Portfolio", R.drawable.briefcase));
		navigation.addTabMember(new NavigationPanel.TabMember(2, "RSS News", R.drawable.rss_feed));
		navigation.addTabMember(new NavigationPanel.TabMember(3, "More", R.drawable.next32));
		navigation.setActiveIndex(3);
		
		downloadActive = false;
		addListeners();
	}
	
	/**
	 * Every entry gets an empty string as its third value; only the title and icon differ.
	 */
	private ArrayList<MenuInfo> getMenu(){
		ArrayList<MenuInfo> menu = new ArrayList<MenuInfo>();
		menu.add(new MenuInfo("Alarms", R.drawable.alarm48, ""));
		menu.add(new MenuInfo("Settings", R.drawable.setting48, ""));
		menu.add(new MenuInfo("Help", R.drawable.icon_help, ""));
		menu.add(new MenuInfo("Info", R.drawable.icon_info, ""));		
		return menu;
	}

	/**
	 * @return the _instance
	 */
	public static MoreView getInstance() throws ViewNotCreatedException {
		// Throws until the constructor has run at least once, for example through layout
		// inflation.
		if (_instance == null) throw new ViewNotCreatedException();
		return _instance;
	}
	
	@Override
	public MainHost getHost() {
		return host;
	}

	@Override
	public void setHost(MainHost host) {
		this.host = host;
	}
	
	/**
	 * The slide-in animation runs only when animations are allowed and the host is not a tablet.
	 * Setting the same adapter again rebinds the list each time the screen is shown.
	 */
	public void show() {
		host.setCurrentView(this);
		navigation.setActiveIndex(3);
		if (Animations.canUseAnimation() && !host.isTablet())
			startAnimation(Animations.getSlideFromLeftAnimation());
		lvMenu.setAdapter(m_adapter);
	}

	public void showWaitDialog() {
		// The arguments make the dialog indeterminate and not cancelable, so only closeWaitDialog
		// or the timer below removes it.
		waitDialog = ProgressDialog.show(host, "Please wait...", "Downloading help ...", true, false, null);
		
		Runnable r = new Runnable() {
			@Override
			public void run() {
				closeWaitDialog();
			}
		};

		// Fallback that closes the dialog after 25 seconds (25 × 1000 ms) even while the download
		// is still running; it does not touch downloadActive.
		DataRepository.mHandler.postDelayed(r, 25 * 1000);
	}
	
	/**
	 * Can be called repeatedly: the null check and reset make later calls no-ops, and any
	 * RuntimeException from dismiss is swallowed.
	 */
	public void closeWaitDialog() {
		if (waitDialog != null) {
			try {
				waitDialog.dismiss();
			} catch (java.lang.RuntimeException ex) {
			}
			waitDialog = null;
		}
	}

	/**
	 * Called from the executor thread, so the flag reset, dialog close and toast are posted to the
	 * UI thread.
	 */
	private void onError(){
		host.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				downloadActive = false;
				closeWaitDialog();
				Toast.makeText(host, "Error downloading help file", Toast.LENGTH_SHORT).show();
			}
		});	
	}
	
	private void startDownloadingHelpFile(){
		// Raised before the task is queued, so isDownloadActive reports true as soon as this
		// method returns.
		downloadActive = true;
		DataRepository.executor.execute(new Runnable() {
			@Override
			public void run() {
				Node mainInfo, n;
				String pdfSource = null;
				InputStream fileStream;
				try {
					URL url = new URL("https://static.vendor.example/video/android-help/helpfile_android.xml");
					InputStream inputStream = url.openConnection().getInputStream();
					try {
						DocumentBuilderFactory df = DocumentBuilderFactory.newInstance();
						df.setValidating(false);
						// Entity expansion is turned off. The two features below may be
						// unsupported by the parser, in which case the exception is ignored and
						// parsing goes on with the other settings.
						df.setExpandEntityReferences(false);
						// Keep external entities of the downloaded document from being resolved
						try {
							df.setFeature("http://xml.org/sax/features/external-general-entities", false);
							df.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
						} catch (ParserConfigurationException e) {
						}
						DocumentBuilder builder = df.newDocumentBuilder();
						Document document = builder.parse(inputStream);
						mainInfo = document.getDocumentElement();
						n = mainInfo.getFirstChild();
						// Skips text, whitespace and comment nodes to reach the first element
						// child. If there is none, n becomes null, and the resulting
						// NullPointerException is caught by the generic handler, which reports the
						// error.
						while (n.getNodeType() != Node.ELEMENT_NODE) {
							n = n.getNextSibling();
						}
						// A missing "source" attribute also ends in a NullPointerException, which
						// is caught below and reported through onError.
						pdfSource =  n.getAttributes().getNamedItem("source").getNodeValue();
					} catch (SAXException e) {
						onError();
						return;
					} catch (ParserConfigurationException e) {
						onError();
						return;
					} catch (Exception e) {
						onError();
						return;
					} finally {
						// Runs on both the success path and the error returns; an IOException from
						// close falls through to the outer handler.
						inputStream.close();
					}
					url = new URL(pdfSource);
					fileStream = url.openConnection().getInputStream();
					// Opened without append, so each download replaces the previous copy of the
					// file in the app's files directory.
					FileOutputStream fos = host.openFileOutput ("androidHelpTI.pdf", Context.MODE_WORLD_READABLE);
					int size = 0;
					byte[] buffer = new byte[8192];
					// Copies in 8192-byte chunks until read returns -1 at end of stream.
					while ((size = fileStream.read(buffer)) > 0) {
						fos.write(buffer, 0, size);
					}
					fos.close();

		        } catch (IOException e) {
					onError();
					return;
		        } 
				File dir = host.getFilesDir();
				// Points at the same file name and directory that openFileOutput wrote to above.
				Uri path = Uri.fromFile( new File(dir, "androidHelpTI.pdf"));
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(path, "application/pdf");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				try
				{
		        	host.startActivity(intent);
		        }
		        catch (ActivityNotFoundException e) 
		        {
		        	host.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							downloadActive = false;
							closeWaitDialog();
							Toast.makeText(host, "No Application Available to View PDF", Toast.LENGTH_LONG).show();
						}
		        	});
		        }
				// Reached both after a successful launch and after the no-viewer toast has been
				// queued.
				downloadActive = false;
				closeWaitDialog();
			}
		});
	}

	private void addListeners(){

		lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> myAdapter, View myView, int myItemInt,
					long id) {
				// Cases 0 to 3 follow the order of the entries built in getMenu: Alarms, Settings,
				// Help, Info.
				switch ((int) id){
				case 0:
					AlarmsView.getInstance().show();
					break;
				case 1:
					SettingsView.getInstance().show();
					break;
				case 2:	
					// The dialog is created before the download starts, so the background task's
					// closeWaitDialog has a dialog to dismiss.
					showWaitDialog();
					startDownloadingHelpFile();
					break;
				case 3:
					InfoView.getInstance().show();
					break;
				}
			}
		});
	}

}
