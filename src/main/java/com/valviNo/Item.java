/*
 * Tracks an inventory entry by id and amount together with the OObject container that holds it.
 * The three-argument constructor, used and addItem keep an InGame.x_goods counter in step for four
 * ids. Other ids, such as xb_Gem, change only amount.
 */
package com.valviNo;

public class Item {
 public static final byte xb_HP =0;
 public static final byte xb_soulStone =1;
 public static final byte xb_reciveItem =2;
 public static final byte xb_wudiItem =3;
 public static final byte xb_Gem =6;
 
 public byte ID ;
 public int amount = 0;
 public OObject container ;
 /**
  * Sets the container from InGame.daGame.items and, unlike the other constructor, leaves x_goods
  * untouched.
  */
 public Item(byte id, int num){
	 this.ID = id;
	 this.amount+=num;
	 container = InGame.daGame.items;
	 };
public Item(byte id,int num,OObject cont ){
this.ID = id;
this.amount+=num;
this.container = cont;
 switch (this.ID) {
 case xb_HP:  InGame.x_goods[1]+=num;break;
 case xb_soulStone:  InGame.x_goods[5]+=num;break;
 case xb_reciveItem:  InGame.x_goods[7]+=num;break;
 case xb_wudiItem:  InGame.x_goods[6]+=num;break;
 
 
 default:
	 break;
 }

	 };
/**
 * Fails without change when amount is too small. Otherwise it overwrites the x_goods slot with the
 * new amount, rather than subtracting. For example, amount 2 and used(2) leave 0, and the item
 * unlinks itself from its container.
 */
public boolean used(int num){
	if(this.amount<num) return false;
	amount-=num;
	 switch (this.ID) {
	 case xb_HP:  InGame.x_goods[1]=amount;break;
	 case xb_soulStone:  InGame.x_goods[5]=amount;break;
	 case xb_reciveItem:  InGame.x_goods[7]=amount;break;
	 case xb_wudiItem:  InGame.x_goods[6]=amount;break;
	 
	 
	 default:
		 break;
	 }
	if(this.amount ==0)container.removeElement(container.contains(this));
	return true;
}
public void addItem(int num){
	this.amount+=num;
	 switch (this.ID) {
	 case xb_HP:  InGame.x_goods[1]+=num;break;
	 case xb_soulStone:  InGame.x_goods[5]+=num;break;
	 case xb_reciveItem:  InGame.x_goods[7]+=num;break;
	 case xb_wudiItem:  InGame.x_goods[6]+=num;break;
	 
	 
	 default:
		 break;
	 }
	 
}
}
