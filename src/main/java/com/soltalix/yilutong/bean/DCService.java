/*
 * Holds one service listing: prices, stock, state, descriptive text, brand and origin, image
 * addresses and ids, sellers, comments, a picture list, an attribute list and an optional parent
 * service of the same class. Instances are filled either through the no-argument constructor and
 * setters or through one of several constructors, each of which sets a different subset of fields
 * and leaves the rest at 0, 0.0 or null. To pass between Android components, the object is
 * flattened by writeToParcel and rebuilt through CREATOR by the protected Parcel constructor. Both
 * walk the fields in one fixed sequence, and that sequence is the ordering rule this class depends
 * on. Java serialization is used only for the parent service inside the parcel, and it relies on
 * the Serializable marker and serialVersionUID.
 */
package com.soltalix.yilutong.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：服务实体
 */
public class DCService implements Serializable,Parcelable{
	/**
	 * Version stamp for Java serialization. A parent service written with writeSerializable reads
	 * back only if this stamp matches on both sides, so changing it makes earlier serialized data
	 * unreadable.
	 */
	private static final long serialVersionUID = 6624316613848513398L;
	private int serviceId;
	private String  serviceName;
	/**
	 * Category; sent as a nested Parcelable and may be null.
	 */
	private DCServiceType serviceType;
	private double  servicePrice;
	private double  serviceDiscountPrice;
	/**
	 * Parent service of the same class; may be null. It goes into a parcel through
	 * writeSerializable rather than the Parcelable path, so its whole nested object graph passes
	 * through Java serialization.
	 */
	private DCService belongService;
	private int serviceState;
	private String serviceDescribe;
	private int serviceTaste;
	private String serviceContent;
	private double servicePostage;
	private String serviceOnloadTime;
	/**
	 * A null list survives a parcel round trip as null, while an empty list comes back as an empty
	 * ArrayList.
	 */
	private List<DCSeller> seller;
	private String picurl;
	private DCComments comments ;
	private int commentsCount;
	private String serviceBrand;//品牌
	private String servcieMadein;
	private String serviceEXP;//保质期
	private List<DCPicUrl> urlList;//图片URL集合
	private int collectionCount;//收藏数量
	private int serviceStock;//服务库存
	private int serviceDay;//有效天数
	public int getServiceStock() {
		return serviceStock;
	}

	public void setServiceStock(int serviceStock) {
		this.serviceStock = serviceStock;
	}

	private int serviceSalecount;//销量
	private double serviceScore;//服务评分
	private String serviceImageUrl;//服务图片地址
	/**
	 * The id of the first image is held as text while the ids of images 2 to 4 are ints, so they
	 * are parceled with different calls (writeString versus writeInt).
	 */
	private String serviceImageId;
	private String serviceImageUrl2;
	private String serviceImageUrl3;
	private String serviceImageUrl4;
	private int serviceImageId2;
	private int serviceImageId3;
	private int serviceImageId4;
	/**
	 * Parceled last of all fields.
	 */
	private List<DCServiceAttribute> serviceAttribute;
	public int getServiceSalecount() {
		return serviceSalecount;
	}

	public void setServiceSalecount(int serviceSalecount) {
		this.serviceSalecount = serviceSalecount;
	}

	public double getServiceScore() {
		return serviceScore;
	}

	public void setServiceScore(double serviceScore) {
		this.serviceScore = serviceScore;
	}

	public int getCommentsCount() {
		return commentsCount;
	}

	public void setCommentsCount(int commentsCount) {
		this.commentsCount = commentsCount;
	}

	public int getCollectionCount() {
		return collectionCount;
	}
	public List<DCServiceAttribute> getServiceAttribute() {
		return serviceAttribute;
	}

	public void setServiceAttribute(List<DCServiceAttribute> serviceAttribute) {
		this.serviceAttribute = serviceAttribute;
	}

	public void setCollectionCount(int collectionCount) {
		this.collectionCount = collectionCount;
	}

	public List<DCPicUrl> getUrlList() {
		return urlList;
	}

	public void setUrlList(List<DCPicUrl> urlList) {
		this.urlList = urlList;
	}

	public DCComments getComments() {
		return comments;
	}

	public void setComments(DCComments comments) {
		this.comments = comments;
	}

	public String getServiceBrand() {
		return serviceBrand;
	}

	public void setServiceBrand(String serviceBrand) {
		this.serviceBrand = serviceBrand;
	}

	public String getServcieMadein() {
		return servcieMadein;
	}

	public void setServcieMadein(String servcieMadein) {
		this.servcieMadein = servcieMadein;
	}

	public String getServiceEXP() {
		return serviceEXP;
	}

	public void setServiceEXP(String serviceEXP) {
		this.serviceEXP = serviceEXP;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public int getServiceId() {
		return serviceId;
	}
	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}
	public DCService getBelongService() {
		return belongService;
	}
	public void setBelongService(DCService belongService) {
		this.belongService = belongService;
	}
	public String getServiceName() {
		return serviceName;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public DCServiceType getServiceType() {
		return serviceType;
	}
	public void setServiceType(DCServiceType serviceType) {
		this.serviceType = serviceType;
	}
	/**
	 * Static accessor for the serialization constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public double getServicePrice() {
		return servicePrice;
	}
	public void setServicePrice(double servicePrice) {
		this.servicePrice = servicePrice;
	}
	public double getServiceDiscountPrice() {
		return serviceDiscountPrice;
	}
	public void setServiceDiscountPrice(double serviceDiscountPrice) {
		this.serviceDiscountPrice = serviceDiscountPrice;
	}
	public int getServiceState() {
		return serviceState;
	}
	public void setServiceState(int serviceState) {
		this.serviceState = serviceState;
	}
	public String getServiceDescribe() {
		return serviceDescribe;
	}
	public void setServiceDescribe(String serviceDescribe) {
		this.serviceDescribe = serviceDescribe;
	}
	public int getServiceTaste() {
		return serviceTaste;
	}
	public void setServiceTaste(int serviceTaste) {
		this.serviceTaste = serviceTaste;
	}
	public String getServiceContent() {
		return serviceContent;
	}
	public void setServiceContent(String serviceContent) {
		this.serviceContent = serviceContent;
	}
	public double getServicePostage() {
		return servicePostage;
	}
	public void setServicePostage(double servicePostage) {
		this.servicePostage = servicePostage;
	}
	public String getServiceOnloadTime() {
		return serviceOnloadTime;
	}
	public void setServiceOnloadTime(String serviceOnloadTime) {
		this.serviceOnloadTime = serviceOnloadTime;
	}
	public List<DCSeller> getSeller() {
		return seller;
	}
	public void setSeller(List<DCSeller> seller) {
		this.seller = seller;
	}
	/**
	 * Leaves every field at its default so the object can be filled through setters.
	 */
	public DCService(){}
	/**
	 * Sets only the id; every other field stays 0, 0.0 or null.
	 */
	public DCService(int serviceId) {
		this.serviceId = serviceId;
	}
	public String getServiceImageUrl() {
		return serviceImageUrl;
	}

	public void setServiceImageUrl(String serviceImageUrl) {
		this.serviceImageUrl = serviceImageUrl;
	}
	/**
	 * Sets the parent, category and core text fields but not the id, so serviceId stays 0 until
	 * setServiceId is called.
	 */
	public DCService(DCService belongService,
			String serviceName, DCServiceType serviceType, double servicePrice,
			double serviceDiscountPrice, int serviceState,
			String serviceDescribe, int serviceTaste, String serviceContent,
			String serviceOnloadTime) {
		super();
		this.belongService = belongService;
		this.serviceName = serviceName;
		this.serviceType = serviceType;
		this.servicePrice = servicePrice;
		this.serviceDiscountPrice = serviceDiscountPrice;
		this.serviceState = serviceState;
		this.serviceDescribe = serviceDescribe;
		this.serviceTaste = serviceTaste;
		this.serviceContent = serviceContent;
		this.serviceOnloadTime = serviceOnloadTime;
	}
	
	/**
	 * Has the same number of parameters as the next constructor and differs only at the sixth one.
	 * Here it is a String (serviceOnloadTime), there an int (serviceTaste), so a call with a
	 * String in that position resolves to this overload.
	 */
	public DCService(String serviceName, double servicePrice,
			double serviceDiscountPrice, int serviceState,
			String serviceDescribe, String serviceOnloadTime,
			String serviceBrand, String servcieMadein, String serviceEXP,
			int serviceStock, String priceUnit) {
		super();
		this.serviceName = serviceName;
		this.servicePrice = servicePrice;
		this.serviceDiscountPrice = serviceDiscountPrice;
		this.serviceState = serviceState;
		this.serviceDescribe = serviceDescribe;
		this.serviceOnloadTime = serviceOnloadTime;
		this.serviceBrand = serviceBrand;
		this.servcieMadein = servcieMadein;
		this.serviceEXP = serviceEXP;
		this.serviceStock = serviceStock;
		this.priceUnit = priceUnit;
	}

	/**
	 * In this parameter list serviceEXP comes before servcieMadein, the reverse of the previous
	 * overload, so the two String arguments must be passed in this order. No brand is set.
	 */
	public DCService(String serviceName, double servicePrice,
			double serviceDiscountPrice, int serviceState,
			String serviceDescribe, int serviceTaste, String serviceOnloadTime,
			String serviceEXP, String servcieMadein, int serviceStock,
			String priceUnit) {
		super();
		this.serviceName = serviceName;
		this.servicePrice = servicePrice;
		this.serviceDiscountPrice = serviceDiscountPrice;
		this.serviceState = serviceState;
		this.serviceDescribe = serviceDescribe;
		this.serviceTaste = serviceTaste;
		this.serviceOnloadTime = serviceOnloadTime;
		this.serviceEXP = serviceEXP;
		this.servcieMadein = servcieMadein;
		this.serviceStock = serviceStock;
		this.priceUnit = priceUnit;
	}

	public String getServiceImageId() {
		return serviceImageId;
	}

	public void setServiceImageId(String serviceImageId) {
		this.serviceImageId = serviceImageId;
	}

	public String getServiceImageUrl2() {
		return serviceImageUrl2;
	}

	public void setServiceImageUrl2(String serviceImageUrl2) {
		this.serviceImageUrl2 = serviceImageUrl2;
	}

	public String getServiceImageUrl3() {
		return serviceImageUrl3;
	}

	public void setServiceImageUrl3(String serviceImageUrl3) {
		this.serviceImageUrl3 = serviceImageUrl3;
	}

	public String getServiceImageUrl4() {
		return serviceImageUrl4;
	}

	public void setServiceImageUrl4(String serviceImageUrl4) {
		this.serviceImageUrl4 = serviceImageUrl4;
	}

	/**
	 * Same fields as the brand-taking overload above, with the id first and without the upload
	 * time.
	 */
	public DCService(int serviceId, String serviceName, double servicePrice,
			double serviceDiscountPrice, int serviceState,
			String serviceDescribe, String serviceBrand, String servcieMadein,
			String serviceEXP, int serviceStock, String priceUnit) {
		super();
		this.serviceId = serviceId;
		this.serviceName = serviceName;
		this.servicePrice = servicePrice;
		this.serviceDiscountPrice = serviceDiscountPrice;
		this.serviceState = serviceState;
		this.serviceDescribe = serviceDescribe;
		this.serviceBrand = serviceBrand;
		this.servcieMadein = servcieMadein;
		this.serviceEXP = serviceEXP;
		this.serviceStock = serviceStock;
		this.priceUnit = priceUnit;
	}

	public int getServiceImageId2() {
		return serviceImageId2;
	}

	public void setServiceImageId2(int serviceImageId2) {
		this.serviceImageId2 = serviceImageId2;
	}

	public int getServiceImageId3() {
		return serviceImageId3;
	}

	public void setServiceImageId3(int serviceImageId3) {
		this.serviceImageId3 = serviceImageId3;
	}

	public int getServiceImageId4() {
		return serviceImageId4;
	}

	public void setServiceImageId4(int serviceImageId4) {
		this.serviceImageId4 = serviceImageId4;
	}
	/**
	 * Declared here but parceled between serviceImageUrl4 and servicePostage, not at its
	 * declaration position.
	 */
	private String priceUnit;//单位
	public String getPriceUnit() {
		return priceUnit;
	}

	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}

	/**
	 * Sets id, taste and expiry but no brand, origin or upload time.
	 */
	public DCService(int serviceId, String serviceName, double servicePrice,
			double serviceDiscountPrice, int serviceState,
			String serviceDescribe, int serviceTaste, String serviceEXP,
			int serviceStock, String priceUnit) {
		super();
		this.serviceId = serviceId;
		this.serviceName = serviceName;
		this.servicePrice = servicePrice;
		this.serviceDiscountPrice = serviceDiscountPrice;
		this.serviceState = serviceState;
		this.serviceDescribe = serviceDescribe;
		this.serviceTaste = serviceTaste;
		this.serviceEXP = serviceEXP;
		this.serviceStock = serviceStock;
		this.priceUnit = priceUnit;
	}
	/**
	 * Of the constructors, only this one and the next set serviceDay. This one takes the upload
	 * time and unit but not the id.
	 */
	public DCService(String serviceName, double servicePrice,
			double serviceDiscountPrice, int serviceState,
			String serviceDescribe, int serviceStock, String serviceOnloadTime, int serviceDay,
			String priceUnit) {
		super();
		this.serviceName = serviceName;
		this.servicePrice = servicePrice;
		this.serviceDiscountPrice = serviceDiscountPrice;
		this.serviceState = serviceState;
		this.serviceDescribe = serviceDescribe;
		this.serviceStock = serviceStock;
		this.serviceOnloadTime = serviceOnloadTime;
		this.serviceDay = serviceDay;
		this.priceUnit = priceUnit;
	}
	/**
	 * Takes the id and serviceDay but no unit, so priceUnit stays null.
	 */
	public DCService(int serviceId, String serviceName, double servicePrice,
					 double serviceDiscountPrice, int serviceState,
					 String serviceDescribe,int serviceStock, int serviceDay) {
		super();
		this.serviceId = serviceId;
		this.serviceName = serviceName;
		this.servicePrice = servicePrice;
		this.serviceDiscountPrice = serviceDiscountPrice;
		this.serviceState = serviceState;
		this.serviceDescribe = serviceDescribe;
		this.serviceStock = serviceStock;
		this.serviceDay = serviceDay;
	}
	public int getServiceDay() {
		return serviceDay;
	}

	public void setServiceDay(int serviceDay) {
		this.serviceDay = serviceDay;
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * A Parcel carries no field names, so the Parcel constructor must read exactly this sequence
	 * back. Adding, removing or reordering a write without the matching read shifts every later
	 * value. The flags argument is not forwarded; nested Parcelables are written with flags 0.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.serviceId);
		// Java-serializes the parent, with all of its own fields, inside the parcel.
		dest.writeSerializable(this.belongService);
		dest.writeString(this.serviceName);
		// writeParcelable records the class name before the content so readParcelable can recreate
		// the object, and writes a null marker when serviceType is null.
		dest.writeParcelable(this.serviceType, 0);
		dest.writeDouble(this.servicePrice);
		dest.writeDouble(this.serviceDiscountPrice);
		dest.writeInt(this.serviceState);
		dest.writeString(this.serviceDescribe);
		dest.writeInt(this.serviceTaste);
		dest.writeString(this.serviceContent);
		dest.writeString(this.serviceOnloadTime);
		dest.writeString(this.picurl);
		// writeTypedList writes the element count (-1 for a null list) and each element's content
		// without its class name, so the reader must supply DCSeller.CREATOR.
		dest.writeTypedList(this.seller);
		dest.writeParcelable(this.comments, 0);
		dest.writeInt(this.commentsCount);
		dest.writeString(this.serviceBrand);
		dest.writeString(this.servcieMadein);
		dest.writeString(this.serviceEXP);
		dest.writeTypedList(this.urlList);
		dest.writeInt(this.collectionCount);
		dest.writeInt(this.serviceStock);
		dest.writeInt(this.serviceSalecount);
		dest.writeDouble(this.serviceScore);
		dest.writeString(this.serviceImageUrl);
		dest.writeString(this.serviceImageId);
		dest.writeString(this.serviceImageUrl2);
		dest.writeString(this.serviceImageUrl3);
		dest.writeString(this.serviceImageUrl4);
		// These two fields sit out of declaration order, and the constructor reads them at this
		// same position.
		dest.writeString(this.priceUnit);
		dest.writeDouble(this.servicePostage);
		dest.writeInt(this.serviceImageId2);
		dest.writeInt(this.serviceImageId3);
		dest.writeInt(this.serviceImageId4);
		dest.writeInt(this.serviceDay);
		// New fields can be appended after this write, provided the constructor reads them after
		// serviceAttribute too.
		dest.writeTypedList(this.serviceAttribute);
	}

	/**
	 * Android looks up this static field by name to rebuild instances from a Parcel.
	 * createFromParcel delegates to the protected constructor, and newArray allocates typed
	 * arrays.
	 */
	public static final Creator<DCService> CREATOR = new Creator<DCService>() {
		@Override
		public DCService createFromParcel(Parcel source) {
			return new DCService(source);
		}

		@Override
		public DCService[] newArray(int size) {
			return new DCService[size];
		}
	};

	/**
	 * Mirrors writeToParcel: each read must match the type and position of the corresponding
	 * write.
	 */
	protected DCService(Parcel in) {
		this.serviceId = in.readInt();
		// readSerializable returns Object, hence the cast; a null parent comes back as null.
		this.belongService = (DCService) in.readSerializable();
		this.serviceName = in.readString();
		// The class loader is passed so that the nested class named in the parcel can be resolved.
		this.serviceType = in.readParcelable(DCServiceType.class.getClassLoader());
		this.servicePrice = in.readDouble();
		this.serviceDiscountPrice = in.readDouble();
		this.serviceState = in.readInt();
		this.serviceDescribe = in.readString();
		this.serviceTaste = in.readInt();
		this.serviceContent = in.readString();
		this.serviceOnloadTime = in.readString();
		this.picurl = in.readString();
		// Yields null if a null list was written; otherwise a new ArrayList built with
		// DCSeller.CREATOR.
		this.seller = in.createTypedArrayList(DCSeller.CREATOR);
		this.comments = in.readParcelable(DCComments.class.getClassLoader());
		this.commentsCount = in.readInt();
		this.serviceBrand = in.readString();
		this.servcieMadein = in.readString();
		this.serviceEXP = in.readString();
		this.urlList = in.createTypedArrayList(DCPicUrl.CREATOR);
		this.collectionCount = in.readInt();
		this.serviceStock = in.readInt();
		this.serviceSalecount = in.readInt();
		this.serviceScore = in.readDouble();
		this.serviceImageUrl = in.readString();
		this.serviceImageId = in.readString();
		this.serviceImageUrl2 = in.readString();
		this.serviceImageUrl3 = in.readString();
		this.serviceImageUrl4 = in.readString();
		this.priceUnit = in.readString();
		this.servicePostage = in.readDouble();
		this.serviceImageId2 = in.readInt();
		this.serviceImageId3 = in.readInt();
		this.serviceImageId4 = in.readInt();
		this.serviceDay = in.readInt();
		this.serviceAttribute = in.createTypedArrayList(DCServiceAttribute.CREATOR);
	}
}
