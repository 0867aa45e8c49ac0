/*
 * Sends multipart form POSTs to several server endpoints with Apache HttpClient and returns what
 * each server sends back. Each method creates its own DefaultHttpClient forced to HTTP/1.1 and
 * wraps its String arguments as StringBody parts, URL-encoding the free-text ones. It then runs
 * the request synchronously on the calling thread and reads the whole response body into a string.
 * Depending on the method, the result is the raw body, one field split out of a pipe-delimited
 * reply, or a Gson-parsed Data object. On failure it is an empty string, an exception message or
 * null. Login state comes from Config.PREFERENCESLOGIN or from a "denglu" preferences file read
 * through SharedPreferencesUtil.
 */
package cn.selnovia.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.calnevel.global.Config;
import cn.calnevel.global.MapConfig;
import cn.selnovia.domain.Data;

import com.google.gson.Gson;

import java.io.File;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;

public class PostRequest {   
	/**
	 * Posts a track point with an optional picture and returns the response text, or the exception
	 * message if sending fails. A null picPath throws NullPointerException from the File
	 * constructor before the try block, so that error reaches the caller. An empty path is how a
	 * call sends no picture.
	 */
	public static String AddAreaTrack(String trackId,String lon, String lat,
			String num,String content, String picPath)throws Throwable {
        final File pic = new File(picPath);
        HttpClient httpclient = new DefaultHttpClient();    
		httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);   
		HttpPost httppost = new HttpPost("http://mobile.tourguide.example/MPSign/AddAreaTrack.aspx");   
		MultipartEntity mpEntity = new MultipartEntity();  
		// The FileBody is built even when there is no picture, but it is only attached if picPath
		// is non-empty.
		ContentBody cbFile = new FileBody(pic, "image/jpg");    
        String message = "";
		try {  
		ContentBody TrackId = new StringBody(trackId);
		ContentBody Lon = new StringBody(lon);   
		ContentBody Lat = new StringBody(lat);   
		ContentBody Num = new StringBody(num);   
        // Only the content is percent-encoded, so "a b" arrives as "a+b". The id, coordinates and
        // num are sent as given.
        String contents =URLEncoder.encode(content);
		ContentBody Content = new StringBody(contents);   
		mpEntity.addPart("TrackId",TrackId );   
		mpEntity.addPart("lon",Lon );   
	    mpEntity.addPart("lat",Lat );   
	    mpEntity.addPart("num", Num);
	    mpEntity.addPart("content", Content);
	    // MapConfig.picPath is cleared as soon as the part is added, before the request runs, so
	    // it is reset even if the upload then fails.
	    if(!"".equals(picPath)){
	    	mpEntity.addPart("pic", cbFile);
	    	MapConfig.picPath = "";
	    }
		httppost.setEntity(mpEntity);   
		HttpResponse response = httpclient.execute(httppost);   
		HttpEntity resEntity = response.getEntity();   
		message = EntityUtils.toString(resEntity);   
		httpclient.getConnectionManager().shutdown();
		} catch (Exception e) {
		// Any failure, including an unreachable server, makes the caller receive the exception's
		// message, which can be null, instead of a response body.
		message = e.getMessage();
		}
		return message;
	}
	
	/**
	 * Uploads a face image for a user id and expects a reply of pipe-separated fields. It returns
	 * the second field, or the exception message if anything fails.
	 */
	public static String useimage(Context mContext,String PathName, String UserIDs) {   
		String message ="faile";
		final File image = new File(PathName);
		HttpClient httpclient = new DefaultHttpClient();    
		httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);   
		HttpPost httppost = new HttpPost("http://user.tourguide.example/voice/updateUserFace.aspx");   
		MultipartEntity mpEntity = new MultipartEntity();  
		ContentBody cbFile = new FileBody(image, "image/jpg");    
		try {  
		   ContentBody UserID = new StringBody(UserIDs);   
	       mpEntity.addPart("uid",UserID );   
	       mpEntity.addPart("UserFace", cbFile);   
		   httppost.setEntity(mpEntity);   
		   HttpResponse response = httpclient.execute(httppost);   
		   HttpEntity resEntity = response.getEntity(); 
		   // Trimming before the split keeps a trailing newline out of the returned field.
		   String messages = EntityUtils.toString(resEntity).trim();  
		   httpclient.getConnectionManager().shutdown();
           // For a reply of "ok|face.jpg" the split gives ["ok", "face.jpg"] and "face.jpg" is
           // returned. A reply with no '|' throws ArrayIndexOutOfBoundsException, which the catch
           // turns into the exception message.
           message = messages.split("\\|")[1];
		} catch (Exception e) {
	        message = e.getMessage();
		}
		return message;
		}
	
	/**
	 * Submits a ticket order and returns the raw response body. Any exception, including a null
	 * argument reaching equals or StringBody, yields "" instead.
	 */
	public static String uploadYuTicket(Context mContext,String Pids,String ONums,String TourTimes,String GetTicketTypeIds,String Beizhus,String TNames,String TPhones,String TIDs, String Flags){ 
	HttpClient httpclient = new DefaultHttpClient();    
	httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);   
	HttpPost httppost = new HttpPost("http://tickets.tourguide.example/serviceface/testOrderH.aspx");   
	MultipartEntity mpEntity = new MultipartEntity();  
	String info = "";
	try {  
		ContentBody UID = null ;
		// A logged-in user is recognised only when the stored "dengluflag" equals "success". In
		// that case the stored userid is sent; otherwise the UID is "0".
		if("success".equals(Config.PREFERENCESLOGIN.read("dengluflag"))){
	    String userids = Config.PREFERENCESLOGIN.read("userid");	
	    UID = new StringBody(userids);    
		}else{
			UID = new StringBody("0");
		}
		ContentBody Pid = new StringBody(Pids);   
	    ContentBody ONum = new StringBody(ONums);   
	    ContentBody TourTime = new StringBody(TourTimes);   
	    ContentBody UserBeizhucont = null;
	    // The ticket-type content depends on GetTicketTypeIds. For "2" Beizhus is sent raw, for
	    // "3" it is URL-encoded, and for any other id an empty string is sent. For example, "3"
	    // with "a b" sends "a+b".
	    if(GetTicketTypeIds.equals("2")){
	    	UserBeizhucont = new StringBody(Beizhus);   
	    }else if(GetTicketTypeIds.equals("3")){
	    	UserBeizhucont = new StringBody(URLEncoder.encode(Beizhus));     		
	    }else{
	    	UserBeizhucont = new StringBody("");   
	    }
	    ContentBody GetTicketTypeId = new StringBody(GetTicketTypeIds);   
	    // The same name, phone and ID number are each sent twice, under the User* and the T* field
	    // names. Only the name is URL-encoded.
	    ContentBody UserName = new StringBody(URLEncoder.encode(TNames));   
	    ContentBody UserPhone = new StringBody(TPhones);   
	    ContentBody UIDCard = new StringBody(TIDs);   
	    ContentBody TName = new StringBody(URLEncoder.encode(TNames));   
	    ContentBody TPhone = new StringBody(TPhones);   
	    ContentBody TID = new StringBody(TIDs);   
	    ContentBody OrderWayId = new StringBody(Flags);   
	        
	    mpEntity.addPart("UID", UID);
	    mpEntity.addPart("Pid",Pid);   
	    mpEntity.addPart("ONum",ONum);   
	    mpEntity.addPart("TourTime",TourTime);   
	    mpEntity.addPart("GetTicketTypeId",GetTicketTypeId);   
	    mpEntity.addPart("TicketTypeCont",UserBeizhucont);   
	    mpEntity.addPart("UserName",UserName);
	    mpEntity.addPart("UserPhone",UserPhone);
	    mpEntity.addPart("UIDCard",UIDCard);
	    mpEntity.addPart("TName",TName);
	    mpEntity.addPart("TPhone",TPhone);
	    mpEntity.addPart("TID",TID);
	    mpEntity.addPart("OrderWayId",OrderWayId);
	    httppost.setEntity(mpEntity);   
	    HttpResponse response = httpclient.execute(httppost);   
	    HttpEntity resEntity = response.getEntity();   
	    info = EntityUtils.toString(resEntity);   
	    httpclient.getConnectionManager().shutdown();
		} catch (Exception e) {
		// Callers detect failure by checking for an empty string, since no exception escapes this
		// method.
		info = "";
	}
	return info;
}

	/**
	 * Posts a payment request for an order with card and payer details. It returns the response
	 * body, or "" on any exception. None of the values are URL-encoded here, unlike the comment
	 * and order methods.
	 */
	public static String TicketPay(Context mContext,String OrderIDs,String PayMoneys,String ProductNames, String CardTypes, String CardNumbers,String BankNames,String BankCodes,String PayerTels,String PayerNames, String CreditCardNumbers,String ExpireYears,String ExpireMonths,String CVVs){
	HttpClient httpclient = new DefaultHttpClient();    
	httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);   
	HttpPost httppost = new HttpPost("http://pay.tourguide.example/TestEPose/Req.aspx");
	MultipartEntity mpEntity = new MultipartEntity();  
	String message = "";
	try {
		// TypeID is always sent as "1", whatever the caller passes.
		ContentBody TypeID = new StringBody("1"); 
		ContentBody OrderID = new StringBody(OrderIDs);   
        ContentBody PayMoney = new StringBody(PayMoneys);   
        ContentBody ProductName = new StringBody(ProductNames);   
        ContentBody CardType = new StringBody(CardTypes);   
        ContentBody CardNumber = new StringBody(CardNumbers);   
        ContentBody BankName = new StringBody(BankNames);   
        ContentBody BankCode = new StringBody(BankCodes);   
        ContentBody PayerTel = new StringBody(PayerTels);   
        ContentBody PayerName = new StringBody(PayerNames);   
        ContentBody CreditCardNumber = new StringBody(CreditCardNumbers);   
        ContentBody ExpireYear = new StringBody(ExpireYears);   
        ContentBody ExpireMonth = new StringBody(ExpireMonths);   
        ContentBody CVV = new StringBody(CVVs);   
	mpEntity.addPart("TypeID", TypeID);   
    mpEntity.addPart("OrderID", OrderID);   
    mpEntity.addPart("PayMoney", PayMoney);   
    mpEntity.addPart("ProductName", ProductName);   
    mpEntity.addPart("CardType", CardType);   
    mpEntity.addPart("CardNumber", CardNumber);   
    mpEntity.addPart("BankName", BankName);
    mpEntity.addPart("BankCode", BankCode);
    mpEntity.addPart("PayerTel", PayerTel);
    mpEntity.addPart("PayerName", PayerName);
    mpEntity.addPart("CreditCardNumber", CreditCardNumber);
    mpEntity.addPart("ExpireYear", ExpireYear);
    mpEntity.addPart("ExpireMonth", ExpireMonth);
    mpEntity.addPart("CVV", CVV);
    httppost.setEntity(mpEntity);   
    HttpResponse response = httpclient.execute(httppost);   
    HttpEntity resEntity = response.getEntity();   
    message = EntityUtils.toString(resEntity);   
    httpclient.getConnectionManager().shutdown();
	 } catch (Exception e) {
		 message = "";
	}
	return message;
}
	
	/**
	 * Posts a comment as the user stored in the "denglu" preferences. If no user id is stored, it
	 * shows a toast and returns "" without making any network call.
	 */
	public static String uploadComment(Context mContext,String Ids,String Stypes,String Contents ){ 
		SharedPreferencesUtil shareUtil = new SharedPreferencesUtil(mContext, "denglu");
		String UserID = shareUtil.read("userid");
		String userName = shareUtil.read("username");
		// read returns null for a missing key. An empty value or the literal text "null" is
		// treated as not logged in as well.
		if("".equals(UserID)||UserID==null||"null".equals(UserID)){
			// Toasts must be shown on a looper thread. Posting to the main looper lets this method
			// be called from a background thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					Toast.makeText(mContext,"\u60a8\u8fd8\u6ca1\u6709\u767b\u5f55\u5ba2\u6237\u7aef",Toast.LENGTH_LONG).show();
				}
			});
			return "";
		}
		HttpClient httpclient = new DefaultHttpClient();    
		httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);   
		HttpPost httppost = new HttpPost("http://mobile.tourguide.example/MPSign/AddScnicCommon.aspx");   
		MultipartEntity mpEntity = new MultipartEntity();  
		String info = "";
		try {  
	    ContentBody sid = new StringBody(Ids);  
	    ContentBody spId = new StringBody(Stypes);
	    ContentBody uid = new StringBody(UserID);
	    // If only the user id is stored, the null username makes encode throw inside the try, and
	    // the method returns "".
	    ContentBody username = new StringBody(URLEncoder.encode(userName));
	    String contents =URLEncoder.encode(Contents);
	    ContentBody content = new StringBody(contents);
	    // cTypeId is fixed at "1" for every comment.
	    ContentBody cTypeId = new StringBody("1");
	    mpEntity.addPart("sid", sid);
	    mpEntity.addPart("spId", spId);
	    mpEntity.addPart("uid", uid);
	    mpEntity.addPart("username", username);
	    mpEntity.addPart("content", content);
	    mpEntity.addPart("cTypeId", cTypeId);
	    httppost.setEntity(mpEntity);   
	    HttpResponse response = httpclient.execute(httppost);   
	    HttpEntity resEntity = response.getEntity();   
	    info = EntityUtils.toString(resEntity);   
	    httpclient.getConnectionManager().shutdown();
		} catch (Exception e) {
			info = "";
		}
		return info;
	}
	
	
	
	/**
	 * Posts a comment with caller-supplied user fields and the extra sl and ct values, then parses
	 * the JSON reply into Data. Exceptions inside the try are swallowed, so a network, encoding or
	 * JSON failure returns null.
	 */
	public static Data submitComment(String sid,String spId,final String UserID,String userName,String content,String sl,String ct)throws Exception { 
		HttpClient httpclient = new DefaultHttpClient();    
		httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);   
		HttpPost httppost = new HttpPost("http://mobile.tourguide.example/201304/json/addComment.aspx");   
		MultipartEntity mpEntity = new MultipartEntity();  
		Data info = null;
		try {  
			ContentBody sids = new StringBody(sid);
			ContentBody spIds = new StringBody(spId);
			ContentBody uid = new StringBody(UserID);
			ContentBody username = new StringBody(URLEncoder.encode(userName));
			ContentBody contentBody = new StringBody(URLEncoder.encode(content));
			ContentBody slBody = new StringBody(sl);
			ContentBody ctBody = new StringBody(ct);
			  mpEntity.addPart("sid", sids);
			    mpEntity.addPart("spId", spIds);
			    mpEntity.addPart("uid", uid);
			    mpEntity.addPart("username", username);
			    mpEntity.addPart("content", contentBody);
			    mpEntity.addPart("sl", slBody);
			    mpEntity.addPart("ct", ctBody);
			    httppost.setEntity(mpEntity);   
			    HttpResponse response = httpclient.execute(httppost);   
			    HttpEntity resEntity = response.getEntity();   
			    String infos = EntityUtils.toString(resEntity);   
			    httpclient.getConnectionManager().shutdown();
			    // Gson fills the Data fields from the JSON keys whose names match them.
			    Gson gson = new Gson();
			    info = gson.fromJson(infos, Data.class);
		} catch (Exception e) {
		}
		return info;
	}
	
/**
 * Posts a collect/share record, URL-encoding only the content, and parses the JSON reply into
 * Data. Any failure inside the try leaves the result null.
 */
public static Data submitCollect(String cstId,String content,String picUrl,String ctId, String DetailId, String uid)throws Exception { 
	HttpClient httpclient = new DefaultHttpClient();    
		httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);   
		HttpPost httppost = new HttpPost("http://mobile.tourguide.example/201304/json/collectShare.aspx");   
		MultipartEntity mpEntity = new MultipartEntity();  
		Data info=null;
		try {
			ContentBody cstIdBody = new StringBody(cstId);
			ContentBody contentBody = new StringBody(URLEncoder.encode(content));
			ContentBody picUrlBody = new StringBody(picUrl);
			ContentBody ctIdBody = new StringBody(ctId);
			ContentBody DetailIdBody = new StringBody(DetailId);
			ContentBody uidBody = new StringBody(uid);
		    mpEntity.addPart("cstId", cstIdBody);
		    mpEntity.addPart("content", contentBody);
		    mpEntity.addPart("picUrl", picUrlBody);
		    mpEntity.addPart("ctId", ctIdBody);
		    mpEntity.addPart("DetailId", DetailIdBody);
		    mpEntity.addPart("uid", uidBody);
		    httppost.setEntity(mpEntity);   
		    HttpResponse response = httpclient.execute(httppost);   
		    HttpEntity resEntity = response.getEntity();   
		    String infos = EntityUtils.toString(resEntity);   
		    httpclient.getConnectionManager().shutdown();
		    Gson gson = new Gson();
		    info = gson.fromJson(infos, Data.class);
	} catch (Exception e) {
	}
	return info;
	}
}
