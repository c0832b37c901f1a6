/*
 * Supplies a grid of sticker images and shares whichever one the user taps. The constructor picks
 * one of sixteen fixed arrays of resource ids by a type number, initializes the shared image
 * loader and registers this adapter's click listener on the given grid. getView turns each id into
 * a drawable URI, which the image loader decodes into a recycled cell, while a tap passes the id
 * at that position to shareSticker. Sharing first writes the decoded image to external storage as
 * a PNG file through createNewFile, then hands a file URI to a send intent, so external storage
 * must be mounted for either share path to work.
 */
package com.elvenix.danceblackpinkstickergif;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.elvenix.danceblackpinkstickergif.util.LoveStickersLabUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Grid adapter whose rows are just positions into mImagesList; the id at a position is used both
 * to draw the cell and to build the shared file.
 */
public class LoveStickersLabImageAdapter extends BaseAdapter {
	/**
	 * Used for inflating cells, loading resources, showing toasts and starting share activities,
	 * so it must be able to start activities.
	 */
	private Context mContext;
	/**
	 * Grid that receives gridItemClick in the constructor.
	 */
	GridView gridView;
	private AdView mAdView;
	/**
	 * Obtained from the context's layout inflater service in the constructor and used by getView
	 * to inflate new cells.
	 */
	LayoutInflater inflater = null;
	/**
	 * Active id list chosen by the constructor's type; getCount, getView and the click listener
	 * all index into it, so it must be non-null before the grid asks for rows.
	 */
	private Integer[] mImagesList;

	/**
	 * Public so callers can reach it, though the constructor already installs it on gridView.
	 */
	public AdapterView.OnItemClickListener gridItemClick = new AdapterView.OnItemClickListener() {

		@Override
        public void onItemClick(AdapterView<?> parent, View v, int position,
                long id) {
			
        	// The grid position equals the adapter position, so mImagesList[position] is the same
        	// id getView drew in that cell, e.g. position 0 with type 6 shares 2131165340.
        	shareSticker(mImagesList[position]);
        }
	};

	/**
	 * The sixteen arrays below are fixed lists of resource ids, one per type value in the
	 * constructor. Their order is the display order in the grid.
	 */
	public Integer[] mThumbIds01 = { 
			2131165551, 2131165562, 2131165573, 2131165584, 2131165595, 2131165606, 2131165617,
			2131165624, 2131165625, 2131165552, 2131165553, 2131165554, 2131165555, 2131165556, 2131165557, 2131165558,
			2131165559, 2131165560, 2131165561, 2131165563, 2131165564, 2131165565, 2131165566, 2131165567, 2131165568,
			2131165569, 2131165570, 2131165571, 2131165572, 2131165574, 2131165575, 2131165576, 2131165577, 2131165578,
			2131165579, 2131165580, 2131165581, 2131165582, 2131165583, 2131165585, 2131165586, 2131165587, 2131165588,
			2131165589, 2131165590, 2131165591, 2131165592, 2131165593, 2131165594, 2131165596, 2131165597, 2131165598,
			2131165599, 2131165600, 2131165601, 2131165602, 2131165603, 2131165604, 2131165605, 2131165607, 2131165608,
			2131165609, 2131165610, 2131165611, 2131165612, 2131165613, 2131165614, 2131165615, 2131165616, 2131165618,
			2131165619, 2131165620, 2131165621, 2131165622, 2131165623
			};

	public Integer[] mThumbIds02 = { 
			2131165524, 2131165535, 2131165539, 2131165540, 2131165541, 2131165542, 2131165543,
			2131165544, 2131165545, 2131165525, 2131165526, 2131165527, 2131165528, 2131165529, 2131165530, 2131165531,
			2131165532, 2131165533, 2131165534, 2131165536, 2131165537, 2131165538 };	
	
	public Integer[] mThumbIds03 = { 
			2131166035, 2131166046, 2131166057, 2131166059, 2131166060, 2131166061, 2131166062,
			2131166063, 2131166064, 2131166036, 2131166037, 2131166038, 2131166039, 2131166040, 2131166041, 2131166042,
			2131166043, 2131166044, 2131166045, 2131166047, 2131166048, 2131166049, 2131166050, 2131166051, 2131166052,
			2131166053, 2131166054, 2131166055, 2131166056, 2131166058 };

	public Integer[] mThumbIds1 = { 2131165340, 2131165402, 2131165413, 2131165424, 2131165435, 2131165446, 2131165457,
			2131165468, 2131165479, 2131165341, 2131165352, 2131165363, 2131165374, 2131165385, 2131165396, 2131165398,
			2131165399, 2131165400, 2131165401, 2131165403, 2131165404, 2131165405, 2131165406, 2131165407, 2131165408,
			2131165409, 2131165410, 2131165411, 2131165412, 2131165414, 2131165415, 2131165416, 2131165417, 2131165418,
			2131165419, 2131165420, 2131165421, 2131165422, 2131165423, 2131165425, 2131165426, 2131165427, 2131165428,
			2131165429, 2131165430, 2131165431, 2131165432, 2131165433, 2131165434, 2131165436, 2131165437, 2131165438,
			2131165439, 2131165440, 2131165441, 2131165442, 2131165443, 2131165444, 2131165445, 2131165447, 2131165448,
			2131165449, 2131165450, 2131165451, 2131165452, 2131165453, 2131165454, 2131165455, 2131165456, 2131165458,
			2131165459, 2131165460, 2131165461, 2131165462, 2131165463, 2131165464, 2131165465, 2131165466, 2131165467,
			2131165469, 2131165470, 2131165471, 2131165472, 2131165473, 2131165474, 2131165475, 2131165476, 2131165477,
			2131165478, 2131165480, 2131165481, 2131165482, 2131165483, 2131165484, 2131165485, 2131165486, 2131165487,
			2131165488, 2131165489, 2131165342, 2131165343, 2131165344, 2131165345, 2131165346, 2131165347, 2131165348,
			2131165349, 2131165350, 2131165351, 2131165353, 2131165354, 2131165355, 2131165356, 2131165357, 2131165358,
			2131165359, 2131165360, 2131165361, 2131165362, 2131165364, 2131165365, 2131165366, 2131165368, 2131165369,
			2131165370, 2131165371, 2131165372, 2131165373, 2131165375, 2131165376, 2131165377, 2131165378, 2131165379,
			2131165380, 2131165381, 2131165382, 2131165383, 2131165384, 2131165386, 2131165387, 2131165388, 2131165389,
			2131165390, 2131165391, 2131165392, 2131165393, 2131165394, 2131165395, 2131165397
	};

	public Integer[] mThumbIds7 = { 2131165869, 2131165880, 2131165891, 2131165902, 2131165913, 2131165917, 2131165918,
			2131165919, 2131165920, 2131165870, 2131165871, 2131165872, 2131165873, 2131165874, 2131165875, 2131165876,
			2131165877, 2131165878, 2131165879, 2131165881, 2131165882, 2131165883, 2131165884, 2131165885, 2131165886,
			2131165887, 2131165888, 2131165889, 2131165890, 2131165892, 2131165893, 2131165894, 2131165895, 2131165896,
			2131165897, 2131165898, 2131165899, 2131165900, 2131165901, 2131165903, 2131165904, 2131165905, 2131165906,
			2131165907, 2131165908, 2131165909, 2131165910, 2131165911, 2131165912, 2131165914, 2131165915, 2131165916 };
	
	public Integer[] mThumbIds2 = { 2131165943, 2131165954, 2131165965, 2131165967, 2131165968, 2131165969, 2131165970,
			2131165971, 2131165972, 2131165944, 2131165945, 2131165946, 2131165947, 2131165948, 2131165949, 2131165950,
			2131165951, 2131165952, 2131165953, 2131165955, 2131165956, 2131165957, 2131165958, 2131165959, 2131165960,
			2131165961, 2131165962, 2131165963, 2131165964, 2131165966
			 };
	
	public Integer[] mThumbIds4 = { 2131165751, 2131165762, 2131165773, 2131165775, 2131165776, 2131165777, 2131165778,
		2131165779, 2131165780, 2131165752, 2131165753, 2131165754, 2131165755, 2131165756, 2131165757, 2131165758,
		2131165759, 2131165760, 2131165761, 2131165763, 2131165764, 2131165765, 2131165766, 2131165767, 2131165768,
		2131165769, 2131165770, 2131165771, 2131165772, 2131165774
			};
	public Integer[] mThumbIds3 = { 2131165798, 2131165809, 2131165820, 2131165824, 2131165825, 2131165826, 2131165827,
		2131165828, 2131165829, 2131165799, 2131165800, 2131165801, 2131165802, 2131165803, 2131165804, 2131165805,
		2131165806, 2131165807, 2131165808, 2131165810, 2131165811, 2131165812, 2131165813, 2131165814, 2131165815,
		2131165816, 2131165817, 2131165818, 2131165819, 2131165821, 2131165822, 2131165823};
	
	public Integer[] mThumbIds6 = { 2131165831, 2131165842, 2131165849, 2131165850, 2131165851, 2131165852, 2131165853,
		2131165854, 2131165855, 2131165832, 2131165833, 2131165834, 2131165835, 2131165836, 2131165837, 2131165838,
		2131165839, 2131165840, 2131165841, 2131165843, 2131165844, 2131165845, 2131165846, 2131165847, 2131165848};
	
	public Integer[] mThumbIds5 = { 2131165975, 2131165986, 2131165997, 2131166008, 2131166019, 2131166030, 2131166032,
		2131166033, 2131166034, 2131165976, 2131165977, 2131165978, 2131165979, 2131165980, 2131165981, 2131165982,
		2131165983, 2131165984, 2131165985, 2131165987, 2131165988, 2131165989, 2131165990, 2131165991, 2131165992,
		2131165993, 2131165994, 2131165995, 2131165996, 2131165998, 2131165999, 2131166000, 2131166001, 2131166002,
		2131166003, 2131166004, 2131166005, 2131166006, 2131166007, 2131166009, 2131166010, 2131166011, 2131166012,
		2131166013, 2131166014, 2131166015, 2131166016, 2131166017, 2131166018, 2131166020, 2131166021, 2131166022,
		2131166023, 2131166024, 2131166025, 2131166026, 2131166027, 2131166028, 2131166029, 2131166031
			};
	
	public Integer[] flirtytext = {
		2131165279, 2131165290, 2131165301, 2131165303, 2131165304, 2131165305, 2131165306,
		2131165307, 2131165308, 2131165280, 2131165281, 2131165282, 2131165283, 2131165284, 2131165285, 2131165286,
		2131165287, 2131165288, 2131165289, 2131165291, 2131165292, 2131165293, 2131165294, 2131165295, 2131165296,
		2131165297, 2131165298, 2131165299, 2131165300, 2131165302
	};

	public Integer[] forlove = {
		2131165309, 2131165320, 2131165331, 2131165333, 2131165334, 2131165335, 2131165336,
		2131165337, 2131165338, 2131165310, 2131165311, 2131165312, 2131165313, 2131165314, 2131165315, 2131165316,
		2131165317, 2131165318, 2131165319, 2131165321, 2131165322, 2131165323, 2131165324, 2131165325, 2131165326,
		2131165327, 2131165328, 2131165329, 2131165330, 2131165332
	};

	public Integer[] loveshdw = {
			2131165781, 2131165789, 2131165790, 2131165791, 2131165792, 2131165793, 2131165794,
			2131165795, 2131165796, 2131165782, 2131165783, 2131165784, 2131165785, 2131165786, 2131165787, 2131165788
			 };
	public Integer[] proposeday = {
		2131165921, 2131165932, 2131165935, 2131165936, 2131165937, 2131165938, 2131165939,
		2131165940, 2131165941, 2131165922, 2131165923, 2131165924, 2131165925, 2131165926, 2131165927, 2131165928,
		2131165929, 2131165930, 2131165931, 2131165933, 2131165934
	};
	public Integer[] gdmrng = {
			2131165490, 2131165496, 2131165497, 2131165498, 2131165499, 2131165500, 2131165501,
			2131165502, 2131165503, 2131165491, 2131165492, 2131165493, 2131165494, 2131165495
	};
	public Integer[] gdngt = {
			2131165504, 2131165515, 2131165517, 2131165518, 2131165519, 2131165520, 2131165521,
			2131165522, 2131165523, 2131165505, 2131165506, 2131165507, 2131165508, 2131165509, 2131165510, 2131165511,
			2131165512, 2131165513, 2131165514, 2131165516
	};
	/**
	 * Process-wide image loader singleton; it is only usable after init is called, which the
	 * constructor does.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	/**
	 * Replaced in the constructor before any cell is drawn, so the constructor's options are the
	 * ones getView uses.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showStubImage(R.mipmap.icon)
			.showImageForEmptyUri(R.mipmap.icon)
			.showImageOnFail(R.mipmap.icon)
			.cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
	
	/**
	 * The type must be 0 to 15; any other value leaves mImagesList null, and getCount would then
	 * throw when the grid asks for its size.
	 */
	public LoveStickersLabImageAdapter(Context ctx, int type,GridView gv) {
		mContext = ctx;
		inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		gridView = gv;
		// The same resource id is shown while loading, for an empty URI and on failure. RGB_565
		// uses two bytes per pixel instead of four, halving bitmap memory but dropping the alpha
		// channel.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(2131165547)
		.showImageForEmptyUri(2131165547)
		.showImageOnFail(2131165547)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		// Must run before getView calls displayImage, since the loader singleton rejects display
		// requests until it has a configuration.
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault( mContext );  
		ImageLoader.getInstance().init( config );  
	
		// Maps each type to one array, e.g. type 9 selects gdmrng, giving a grid of 14 cells.
		if (type == 0)
			mImagesList = mThumbIds01;
		else if (type == 1)
			mImagesList = flirtytext;
		else if (type == 2)
			mImagesList = mThumbIds02;
		else if (type == 3)
			mImagesList = forlove;
		else if (type == 4)
			mImagesList = mThumbIds03;	
		else if (type == 5)
			mImagesList = loveshdw;	
		else if (type == 6)
			mImagesList = mThumbIds1;
		else if (type == 7)
			mImagesList = proposeday;
		else if (type == 8)
			mImagesList = mThumbIds2;
		else if (type == 9)
			mImagesList = gdmrng;
		else if (type == 10)
			mImagesList = mThumbIds3;	
		else if (type == 11)
			mImagesList = gdngt;	
		else if (type == 12)
			mImagesList = mThumbIds4;
		else if (type == 13)
			mImagesList = mThumbIds5;
		else if (type == 14)
			mImagesList = mThumbIds6;
		else if (type == 15)
			mImagesList = mThumbIds7;
			
		// Registering here means a tap works as soon as the adapter is built, with no extra setup
		// by the caller.
		this.gridView.setOnItemClickListener(gridItemClick);
	}
	
	/**
	 * Offers a four-item menu; the index of the tapped item selects the target, and every branch
	 * ends with the dialog dismissed.
	 */
	private void CreateDialog(final int resId) {
		
		AlertDialog.Builder builder ;
		// The two-argument builder that takes a theme exists only from Honeycomb on, so older
		// versions fall back to the default theme.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			builder = new AlertDialog.Builder(mContext,R.style.AppCompatAlertDialogStyle);
		else
			builder = new AlertDialog.Builder(mContext);
		
		builder.setTitle("Share with:");

		String[] items={"Whatsapp","Facebook","Facebook messenger","Others"};
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/png");
				intent.putExtra(Intent.EXTRA_TEXT,"Share Via "+mContext.getResources().getString(R.string.app_name)+", You can also download it : http://download.example/app");
				// The sticker is sent as a file on external storage, so nothing is written or sent
				// unless storage is mounted.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){ 
					File mediaStorageDir = createNewFile(resId) ;
					// createNewFile has already shown an error toast, so the dialog just closes.
					if (mediaStorageDir == null) {
						dialog.dismiss();
						return;
					}
					intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(mediaStorageDir));
					// Items 0 to 2 each pin the intent to one app package and only start it if
					// isPackageExists finds that package, otherwise a toast reports it missing.
					if(which == 0){
						if (LoveStickersLabUtils.isPackageExists(mContext, "com.whatsapp")) {
			                intent.setType("image/png");
			                intent.setPackage("com.whatsapp");
			                mContext.startActivity(intent);

			                } else {
			                	Toast.makeText(mContext, "WhatsApp not installed.",Toast.LENGTH_LONG).show();

			                }
					}
					else if(which == 1){
						if (LoveStickersLabUtils.isPackageExists(mContext, "com.facebook.katana")) {
			                intent.setType("image/png");
			                intent.setPackage("com.facebook.katana");
			                mContext.startActivity(intent);

			                } else {
			                	Toast.makeText(mContext, "Facebook not installed.",Toast.LENGTH_LONG).show();

			                }
					}
					else if(which == 2){
						if (LoveStickersLabUtils.isPackageExists(mContext, "com.facebook.orca")) {
			                intent.setType("image/png");
			                intent.setPackage("com.facebook.orca");
			                mContext.startActivity(intent);

			                } else {
			                	Toast.makeText(mContext, "Facebook messenger not installed.",Toast.LENGTH_LONG).show();

			                }
					}
					else if(which == 3){
						intent.setType("image/png");
				        mContext.startActivity(Intent.createChooser(intent, "Share with:"));
					}
					// Reached after any of the four branches, including those that only showed a
					// toast.
					dialog.dismiss();
				}
				else{
					Toast.makeText(mContext, "Please Insert a sdcard to send this Sticker",Toast.LENGTH_SHORT).show();
					dialog.dismiss();
				}
			}
		});
		
		
		
		AlertDialog alertDialog = builder.create();
		// show it
		alertDialog.show();
	}
	/**
	 * Direct share used on grid taps: writes the sticker file, then opens a system chooser with
	 * its URI, skipping the per-app menu.
	 */
	private void shareSticker(final int iconId) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){   
	        File imageFile = createNewFile(iconId);
	        // An I/O failure was already reported by createNewFile, so this returns silently
	        // without opening the chooser.
	        if(imageFile == null){
	            return;
	        }
	        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
	        intent.setType("image/png");
	        // The chooser lets the user pick any receiving app each time, rather than using a
	        // remembered default.
	        mContext.startActivity(Intent.createChooser(intent, "Share with:"));
		}
		else{
			Toast.makeText(mContext.getApplicationContext(), "Please Insert a sdcard to send this Sticker",Toast.LENGTH_SHORT).show();
		}
	}
    // Writes the sticker resource to external storage so it can be shared; returns null on failure.
    private File createNewFile(int iconId){
        File imageFile;
        // Decodes the full resource into memory, then re-encodes it as PNG, the type the share
        // intents declare, into an in-memory buffer before anything is written to disk.
        Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(),iconId);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        
        
        // A folder name starting with a dot is hidden on Unix-like file systems.
        File f = new File(Environment.getExternalStorageDirectory()
                + File.separator + ".Stickers for whatsapp");
        // The return value is ignored, because mkdirs reports false both on failure and when the
        // folder already exists; a real failure surfaces as an IOException below.
        f.mkdirs();
        // The name is fixed, so each share overwrites the previous file and only the last sticker
        // stays on disk.
        imageFile = new File(Environment.getExternalStorageDirectory()+ File.separator+".Stickers for whatsapp"+File.separator+ "wallpaper.png");
        try {
            // Returns false when the file already exists, which is harmless because the stream
            // below truncates and rewrites it.
            imageFile.createNewFile();
            // try-with-resources closes the stream even if write throws, and the IOException still
            // reaches the outer catch.
            try (FileOutputStream fo = new FileOutputStream(imageFile)) {
                fo.write(bytes.toByteArray());
            }
        } catch (IOException e) {
            Toast.makeText(mContext,"Error in sdcard access", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return null;
        }
        return imageFile;
    } 

	/**
	 * The row count is the length of the chosen array, e.g. 30 for type 1.
	 */
	public int getCount() {

		return mImagesList.length;
	}

	public View getDropDownView(int position, View convertView,
			ViewGroup parent) {
		return super.getDropDownView(position, convertView, parent);
	}
	

	 /**
	  * Recycles convertView when the grid passes one back, so inflation and findViewById run once
	  * per visible cell rather than once per row.
	  */
	 public View getView(final int position, View convertView,  
			    ViewGroup parent) {  
			Holder holder;
			// A null convertView means no recyclable cell exists yet, so a new one is inflated and
			// its ImageView is cached in a Holder tag.
			if (convertView == null) {   
			        convertView = inflater.inflate(R.layout.grid_single, parent,  
			                false);  
			        holder = new Holder();  
			        holder.overlay = (ImageView) convertView  
			                .findViewById(R.id.img_overlay);
			        // FIT_XY stretches each sticker to fill the cell, ignoring its aspect ratio.
			        holder.overlay.setScaleType(ImageView.ScaleType.FIT_XY);
			        convertView.setTag(holder);  
			    } else {    
			        // A recycled view always carries the Holder set when it was first inflated,
			        // since every cell comes from this branch pair.
			        holder = (Holder) convertView.getTag(); 
			    }
			  

			 imageLoader.displayImage("drawable://"+mImagesList[position], holder.overlay, options, new SimpleImageLoadingListener() {
		            @Override
		            public void onLoadingStarted(String imageUri, View view) {
		               
		            }
		            @Override
		            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

		            }

		            @Override
		            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		            }
		        });
			   return convertView;  

			    }  

		/**
		 * Per-cell cache of the overlay view, stored as the view tag.
		 */
		public class Holder {  
		    ImageView  overlay;  
		} 


	@Override
	public void notifyDataSetInvalidated() {
		super.notifyDataSetInvalidated();
	}

	/**
	 * The grid needs nothing beyond positions, since all lookups go through mImagesList by index.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	/**
	 * Every row reports id 0, so the grid's id argument to onItemClick carries no information and
	 * the listener relies on position instead.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}
}
