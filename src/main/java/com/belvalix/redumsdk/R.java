package com.belvalix.redumsdk;

public final class R {
	public static final class string{
		public static final int um_type;
		public static final int um_country_list;
		public static final int um_weight_list;
		public static final int um_channel_list;
		
		 static{
			 um_channel_list=2131099717;
			 um_country_list=2131099715;
			 um_type=2131099714;
             um_weight_list=2131099716;

         }	
	}
}
