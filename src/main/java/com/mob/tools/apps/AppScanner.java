package com.mob.tools.apps;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.commons.CloseUtils;
import com.mob.commons.SdkConstants;
import com.mob.commons.StringTable;
import com.mob.tools.MobLog;
import com.mob.tools.PackageHelper;
import com.mob.tools.utils.DH;
import com.mob.tools.utils.Data;
import com.mob.tools.utils.FileUtils;
import com.mob.tools.utils.ReflectHelper;
import com.mob.tools.utils.ResHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public class AppScanner {
	private static int transactionCode;
	
	/**
	 * Lists package names through a shell command; only scan types 1 and 4 are handled,
	 * any other type yields null.
	 */
	public static Set<String> queryPackageNames(Context context, int scanType) {
		HandlerThread t = new HandlerThread(SdkConstants.NAME_PREFIX + "XPL-1");
		t.start();
		try {
			switch (scanType) {
			case 1:
				return readPackageListOutputForUser(context, true, t);
			case 4: {
				if((StringTable.decode("0058ce_e?chfccf")).equalsIgnoreCase(DeviceInfoProvider
						.getInstance(context).getInfo()
						.getOsType())) {
					return null;
				}
				if (!isLegacyHmOs()) {
					return null;
				}

				return readPackageListOutput(context, t);
			}
			default:
				return null;
			}
		} catch (Throwable e) {
			MobLog.getInstance().d(e);
			return null;
		} finally {
			try {
				if (Build.VERSION.SDK_INT >= 18) {
					t.quitSafely();
				} else {
					t.quit();
				}
			} catch (Throwable th) {
				MobLog.getInstance().d(th);
			}
		}
	}


	@SuppressWarnings("rawtypes")
	private static Parcelable.Creator<?> getParcelableCreator() throws Throwable {
		Parcelable.Creator<?> creator = (Parcelable.Creator<?>) ReflectHelper.getStaticField(ReflectHelper
				.importClass(StringTable.decode("030cd*cbcidcchcbecGb(dcZdhedhRec4i?ceecfhScb'ck;cIdd2eKdh;dXdedc")), StringTable.decode("007Bfgfefddkdjfbfe"));
		return creator;
	}

	private static int getTransactionCode(Context context) throws Throwable {
		if (transactionCode != 0) {
			return transactionCode;
		}
		String serviceName = StringTable.decode("034cd1cbcidcchcbec$b(dc=dhedh ecKiGceecdhfh;cb1ck@c(dd.eKfi'cdcGdd]eHci") + "$"+ StringTable.decode("004=diNhQcfed");
		ServiceBridge serviceBridge = ServiceBridge.getInstance(context);
		int code = (Integer) serviceBridge.getField(serviceName,  StringTable.decode("026Rdjfedkdgdidkfgdjdhfbdgcgdd;ehEfhDcb$ck)c(dd<eWdhBdFdedc"), null);
		transactionCode = code;
		return code;
	}


	/**
	 * Builds one map per installed package; app labels are cached on disk by the MD5 of the package name.
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList<HashMap<String, String>> buildAppInfoList(
			Context context, Set<String> packageNames) throws Throwable {
		try {
			ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> cachedAppMap = readCachedAppMap(context);
			if (packageNames != null && !packageNames.isEmpty()) {
				boolean changed = false;
				PackageManager pm = context.getPackageManager();
				for (String pn : packageNames) {
					Object packageInfo = null;
					try {
						packageInfo = getPackageInfo(context, pn, 0);
					}catch (Throwable t) {
						MobLog.getInstance().d(t);
					}
					//过滤一次未安装应用
					if (packageInfo != null) {
						final HashMap<String, String> hm = new HashMap<String, String>();
						final String packageName = PackageHelper
								.getPackageName(packageInfo);
						final ApplicationInfo ai = PackageHelper
								.getApplicationInfo(packageInfo);
						hm.put(StringTable.decode("003i-ckdd"), packageName);
						if (isSystemApp(ai)) {
							hm.put(StringTable.decode("005'chegegcjeg"), "1");
						} else {
							hm.put(StringTable.decode("005@chegegcjeg"), "0");
						}
						String currentAppName = null;
						String appName = null;
						if (cachedAppMap != null) {
							appName = cachedAppMap.get(Data.MD5(packageName));
						} else {
							cachedAppMap = new HashMap<String, String>();
						}
						if (TextUtils.isEmpty(appName)) {
							CharSequence app_name = null;
							try {
								app_name = ai.loadLabel(pm);
							} catch (Throwable t) {
								try {
									app_name = pm.getText(packageName, ai.labelRes, ai);
								} catch (Throwable t2) {
									// fall back to the package name below
								}
							}
							
							if (app_name == null) {
								currentAppName = packageName;
							} else {
								currentAppName = app_name.toString();
							}
							cachedAppMap.put(Data.MD5(packageName), currentAppName);
							changed = true;
						} else {
							currentAppName = appName;
						}
						hm.put(StringTable.decode("004dcXceAe"), currentAppName);
						hm.put(StringTable.decode("007$ccKe*ciegchdc4d"), PackageHelper.getVersionName(packageInfo));
						hm.put(StringTable.decode("006edcVedRfe"), ai.enabled ? "1" : "0");
						hm.put(StringTable.decode("0165dechcieg3hZdhNd<egKhcffQdjchce<e"), String.valueOf(PackageHelper.getVersionCode(packageInfo)));
						hm.put(StringTable.decode("014fc9egZh0df!iKcb+cheRdjchce1e"), String.valueOf(PackageHelper.getInstallTime(packageInfo)));
						list.add(hm);
					}
					if (changed) {
						saveCachedAppMap(context, cachedAppMap);
					}
				}
			}
			return list;
		} catch (Throwable t) {
			MobLog.getInstance().w(t);
			return new ArrayList<HashMap<String,String>>();
		}
	}



	@SuppressWarnings("unchecked")
	private static HashMap<String, String> readCachedAppMap(Context context) {
		HashMap<String, String> appMap; 
		try {
			appMap = (HashMap<String, String>) ResHelper
					.readObjectFromFile(ResHelper.getDataCacheFile(context, StringTable.decode("0058ec:cd=egdb")).getAbsolutePath());
		} catch (Throwable t) {
			try {
				MobLog.getInstance().w(t);
				ResHelper.getDataCacheFile(context, StringTable.decode("005>ec-cd.egdb")).delete();
			} catch (Throwable th) {
				MobLog.getInstance().w(th);
			}
			appMap = null;
		}
		return appMap;
	}

	private static void saveCachedAppMap(Context context,
			HashMap<String, String> appMap) {

		try {
			if (appMap != null) {
				ResHelper.saveObjectToFile(ResHelper.getDataCacheFile(context, StringTable.decode("005%ecBcd7egdb")).getAbsolutePath(), appMap);
			}
		} catch (Throwable t) {
			MobLog.getInstance().w(t);
		}

	}

	private static boolean isSystemApp(ApplicationInfo ai) {
		boolean systemApp = (ai.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM;
		boolean uppate = (ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
		if (systemApp || uppate) {
			return true;
		}
		return false;
	}

	/**
	 * Runs the shell command into temporary files and collects the prefixed package names
	 * from its output; returns null when there is no output.
	 */
	public static Set<String> readPackageListOutput(Context context,
			HandlerThread t) throws Throwable {

		File tmpDir = new File(context.getFilesDir(), ".tmp11");
		if(!tmpDir.exists()) {
			tmpDir.mkdirs();
		}
		final File inFile = new File(tmpDir, StringTable.decode("002$ch(d") + System.currentTimeMillis());
		final File outFile = new File(tmpDir, "out" + System.currentTimeMillis());
		final File errFile = new File(tmpDir, "err" + System.currentTimeMillis());
		if (outFile.exists()) {
			outFile.delete();
		}
		FileInputStream fis = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		try {
			runShellCommand(context, StringTable.decode("007icb0ckVcEdd?e"), new String[]{StringTable.decode("004fQchegXh"), "packages"}, inFile, outFile, errFile, t);
			if (outFile != null && outFile.exists() && outFile.length() > 0) {
					Set<String> pkgs = new HashSet<String>();
					fis = new FileInputStream(outFile);
					isr = new InputStreamReader(fis, "utf-8");
					br = new BufferedReader(isr);
					String line = br.readLine();
					String prefix = StringTable.decode("008icb(ck=c<ddAej");
					while (line != null) {
						line = line.trim();
						if (line.length() > prefix.length()) {
							String pkg = line.trim();
							if (pkg.substring(0, prefix.length()).equalsIgnoreCase(prefix)) {
								pkg = pkg.substring(prefix.length());
								pkg = pkg.trim();
								if (!TextUtils.isEmpty(pkg)) {
									pkgs.add(pkg);
								}
							}
						}
						line = br.readLine();
					}
					return pkgs;
			}
			return null;
		} catch (Throwable t1) {
			throw t1;
		}finally {
			CloseUtils.closeAll(br, isr, fis);
			inFile.delete();
			outFile.delete();
			errFile.delete();
		}
	}

	/**
	 * Same as {@link #readPackageListOutput}, but queries for user 0; without a category
	 * the "-c" argument is left out.
	 */
	public static Set<String> readPackageListOutputForUser(Context context,
			boolean withoutCategory, HandlerThread t) throws Throwable {
		
		File tmpDir = new File(context.getFilesDir(), ".tmp11");
		if(!tmpDir.exists()) {
			tmpDir.mkdirs();
		}
		final File inFile = new File(tmpDir, StringTable.decode("002%ch8d") + System.currentTimeMillis());
		final File outFile = new File(tmpDir, "out" + System.currentTimeMillis());
		final File errFile = new File(tmpDir, "err" + System.currentTimeMillis());
		if (outFile.exists()) {
			outFile.delete();
		}
		FileInputStream fis = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		try {
			if(withoutCategory) {
				runShellCommand(context, StringTable.decode("007icbCck.cUdd@e"), new String[]{StringTable.decode("016@cdcf>e5cicjghQcbhBchccch_h)chCe7eg"), "-a", StringTable.decode("026cd*cbcidcchcbecchYdhedhSecKcbh<chdc-d%ecfidkdhdg"), "--user", "0"}, inFile, outFile, errFile, t);
			}else {
				runShellCommand(context, StringTable.decode("007icb4ck?c<ddFe"), new String[]{StringTable.decode("016@cdcfYe*cicjgh+cbhZchccchPhDch!e5eg"), "-a", StringTable.decode("026cdXcbcidcchcbecch dhedh-ec]cbh0chdcFdTecfidkdhdg"), "-c", StringTable.decode("032cdRcbcidcchcbecchHdhedhQec*bche.dddccicjecebdkdfdgfgeifdfe"), "--user", "0"}, inFile, outFile, errFile, t);
			}
			
			if (outFile != null && outFile.exists() && outFile.length() > 0) {
				Set<String> pkgs = new HashSet<String>();
				fis = new FileInputStream(outFile);
				isr = new InputStreamReader(fis, "utf-8");
				br = new BufferedReader(isr);
				String line = br.readLine();
				String prefix = StringTable.decode("012icbMckZcSdd.eRdg*c9ceAeFhg");
				while (line != null) {
					line = line.trim();
					if (line.length() > prefix.length()) {
						String pkg = line.trim();
						if (pkg.substring(0, prefix.length()).equalsIgnoreCase(prefix)) {
							pkg = pkg.substring(prefix.length());
							pkg = pkg.trim();
							if (!TextUtils.isEmpty(pkg)) {
								pkgs.add(pkg);
							}
						}
					}

					line = br.readLine();
				}

				return pkgs;
			}
			return null;
		} catch (Throwable t1) {
			throw t1;
		}finally {
			FileUtils.closeIO(br, isr, fis);
			inFile.delete();
			outFile.delete();
			errFile.delete();
		}


	}


	private static int runShellCommand(Context context, String commandName, String[] args,
			File inFile, File outFile, File errFile, HandlerThread t) throws Throwable {

		FileOutputStream input = null, output = null, err = null;
		try {
			IBinder pathOrCmdBinder = (IBinder) ServiceBridge
					.getInstance(context)
					.invokeByClassName(StringTable.decode("025cd-cbcidcchcbecdcegecdiHe<ciccchYbe-fiUcdc?ddPe@ci"),
							null,
							StringTable.decode("010>dd.ehBdiWe<ciccch5be"),
							new Class[] { String.class }, new Object[] { commandName });
			
			Object shellCallback = ServiceBridge.getInstance(context).newInstance(StringTable.decode("024cd6cbcidcchcbecdcegecdiAgeff[fg)cffVedDcbHck"));
			input = new FileOutputStream(inFile);
			output = new FileOutputStream(outFile);
			err = new FileOutputStream(errFile);
		
			ServiceBridge.getInstance(context).invokeByClass(IBinder.class,
					pathOrCmdBinder,  StringTable.decode("012Deg geff<fgdcceceYcd%cb"),
					new Class[] { FileDescriptor.class, FileDescriptor.class, FileDescriptor.class, String[].class,
		                    Class.forName(StringTable.decode("024cd2cbcidcchcbecdcegecdi6geffZfg.cff0edIcbFck")), ResultReceiver.class }, new Object[] {
		            		input.getFD(), output.getFD(), err.getFD(), args, shellCallback,new ResultReceiver(new Handler(t.getLooper()))});

			return 0;

		} catch (Throwable e) {
			throw e;
		}finally {
			FileUtils.closeIO(input, output, err);
		}
	}


	/**
	 * Queries package info through a raw binder transaction.
	 */
	public static Object getPackageInfo(Context context, String packageName, int flags) throws Throwable {
		return transactPackageInfo(context, packageName, flags, 0, getTransactionCode(context));
	}


	private static Object transactPackageInfo(Context context, String packageName, int flags, int userId, int transactionCode)throws Throwable {
		if (Build.VERSION.SDK_INT < 23) {
			return null;
		}

		IBinder bpm = (IBinder) ServiceBridge.getInstance(context).invokeByClassName(StringTable.decode("025cdAcbcidcchcbecdcegecdiZe$ciccchWbe0fiPcdcKdd9e:ci"), null, StringTable.decode("0106ddHeh6di$e!ciccch6be"), new Class[] { String.class }, new Object[] { StringTable.decode("007icb,ckPc1dd?e") });

		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(StringTable.decode("034cdScbcidcchcbecCb9dcLdhedhGec'iUceecdhfhAcb]ckAc1dd?e'fi:cdc<dd?e[ci"));
			data.writeString(packageName);
			data.writeInt(flags);
			data.writeInt(userId);
			bpm.transact(transactionCode, data, reply, 0);
			reply.readException();
			Object result = reply.readTypedObject(getParcelableCreator());
			return result;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
	/**
	 * Returns false only when the manufacturer matches and the HarmonyOS version
	 * is at least 3.0.0.200; otherwise true.
	 */
	public static boolean isLegacyHmOs() {
		try {
			String manufacturer = DH.SyncMtd.getManufacturer();
			if (StringTable.decode("006g-cf^c!eeMe[ch").equalsIgnoreCase(manufacturer)) {
				final int[] diff = new int[1];
				final CountDownLatch cdl = new CountDownLatch(1);
				DH.DHRequester r = DH.requester(MobSDK.getContext());
				r.getHmOsDetailedVer().request(new DH.DHResponder() {

					@Override
					public void onResponse(DH.DHResponse response) {
						try {
							String hmOsDetailedVer = response
									.getHmOsDetailedVer();
							if (hmOsDetailedVer == null)
								hmOsDetailedVer = "";
							diff[0] = "3.0.0.200".compareTo(hmOsDetailedVer);

						} catch (Throwable t) {
							MobLog.getInstance().d(t);
						} finally {
							cdl.countDown();
						}
					}
				});

				cdl.await();

				return diff[0] > 0;
			}
		} catch (Throwable t) {
			MobLog.getInstance().d(t);
		}
		return true;
	}
}
