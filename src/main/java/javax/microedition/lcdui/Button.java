package javax.microedition.lcdui;

/**
 * Holds a titled rectangle and its key code. drawButton draws nothing, so any rendering happens
 * outside this class.
 */
public class Button 
{
	//------------------------------
	/*
	 * Button 按钮类
	 * param title按钮上的文字
	 * param key按钮触发键值
	 * param x按钮x坐标
	 * param y按钮y坐标
	 * param w按钮w宽度
	 * param h按钮h高度
	 */
	//------------------------------
	public String title = "";
	public int key = 0;
	public int x = 0;
	public int y = 0;
	public int w = 0;
	public int h = 0;
	public boolean isDown = false;
	public Button(){}
	public Button(String t,int k,int sx,int sy,int sw,int sh){
		title = t;
		key = k;
		x = sx;
		y = sy;
		w = sw;
		h = sh;		
	}
	
	public void drawButton(Graphics g){
		
	}
}
