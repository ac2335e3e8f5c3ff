/*
 * Loads a tile map resource into tile sheets, per-layer cell grids, physics lookup tables and
 * scrolling background layers, then each frame turns camera state into a visible pixel window and
 * draws the backgrounds. The constructor runs LoadMap, which reads the stream in a fixed order and
 * hands its tail to loadBgMap, then sets the camera bounds and primes the column cache. Per frame,
 * camera_tick moves the camera, clamps mapStartX/mapStartY and the visible cell range, and redraws
 * changed cache columns; draw then drawMapFg paint the back and front background passes from
 * mapStartX/mapStartY. The physics tables, colLayer and names are static, so the last map loaded
 * replaces them for every Map.
 */
package com.valviNo;

import com.myActivity.DeviceUtils;
import com.myActivity.X_InputStream;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

//处理map的相关事务

public class Map{
    
	public static boolean USE_CACHE_IMAGE=false;//是否使用图片加速
//  ---------------------------------------------------对外接口----------------------


    
    public        int                       TILE_WIDTH;
    public        int                       TILE_HEIGHT;
    public        int                       numCellsX,numCellsY;
    public        int                       mapWidth,mapHeight;//地图的宽高
    public        int                       layerNum;
    /**
     * Cell values indexed [layer][column][row], filled by LoadTileRLEValue; -1 marks an empty cell
     * and bits 0x1000/0x2000 carry flip flags that getRetIndex strips.
     */
    public        short                     map_iddata[][][];
    public        int                       viewWidth=DeviceUtils.width,viewHeight=DeviceUtils.height;
    public        int                       mapStartX,mapStartY;
    /**
     * Tiles per distinct sheet, indexed [sheet][tile], with tiles numbered row by row across the
     * sheet image.
     */
    public        DeviceImage               mapRes[][];
    /**
     * For each layer, the index into mapRes of the sheet its cells refer to.
     */
    public byte		  map_layerUseResID[];
    /**
     * These tables are read in LoadMap, all with the same length, and are static, so each new map
     * replaces them for every instance.
     */
    public static boolean[] blockable_lut;
    public static boolean[] isNonPassable_lut; //set if the block has a non-passable area
    public static byte [] angle_lut;
    /**
     * Layer whose cells getCellIndexByCol reads.
     */
    public static  int              colLayer;
    public static boolean[] isdown_lut;
    public static boolean[] iskill_lut;
    public static String             names[][];
   

    public MovingObject camera_focusSpr;        // if none, focus on nothing; otherwise focus on this sprite
    public OObject camera_target_oobject;    // if not none, focus on this oobject (either camera_focusSpr, or camera_pos is overriden)
    public boolean camera_locked;
    public boolean camera_moving;            // still moving
    public int map_moveSpeedX;
    public int map_moveSpeedY;
    /**
     * Pixel centre of the view; sprite positions are shifted right by 10 to reach this pixel
     * scale.
     */
    public int camera_pos_x,camera_pos_y;
    /**
     * draw flips the sign of both values every frame, so 2 alternates with -2.
     */
    public int shakeadderx=0,shakeaddery=2;
  int oldStartCellX;
  public int bufSlipX,bufSlipY;
    public int        viewSlipX,viewSlipY;
    /**
     * Size of the column cache in tiles; glBorderCachingW reuses cache columns modulo
     * gl_tilesInCacheW.
     */
    public int gl_tilesInCacheW,gl_tilesInCacheH;
    public ImageObject glCacheImage;
    public Graphics glCacheImage_g;
    public int bufferLayerNum;
    /**
     * Per-layer object counts, filled by loadMapObjects and used to size each list in mapLayObjId.
     */
    public byte mapLayerObjects[];
    public int mapObjectCount;
    public byte mapLayObjId[][];
    public MovingObject mapShowObjects[];

    /**
     * Pixel limits for the view: mapStartX stays in [camera_left, camera_right - viewWidth] and
     * mapStartY stays below camera_top - viewHeight.
     */
    public  int camera_left,camera_right,camera_top,camera_bottom;
    public  boolean camera_lockX,camera_lockY,camera_smooth;// smooth: not instant cut
    public byte camera_event_to_send=-1;    // if >= 0, this event is queued when the camera move finishes
    /**
     * tickTime and curBgNum animate type 3 backgrounds and are shared by all such layers;
     * shaketick counts down once per draw.
     */
    public int                   tickTime,curBgNum,shaketick;
    
    public static InGame                     game;
    
    /**
     * Per-background defaults, indexed by background number; loadBgMap overwrites the entries it
     * reads.
     */
    public  static short[] offx={0,0,0,0,900,0,0},offy={50,20,240,98,170,140,140};
    public static byte[] bg_type={0,0,0,0,2,0,1};//0：普通背景  1：天空  2：远方山   3：水纹背景  4:静态背景
    
    public byte mapPhysicsLayer=1;
    /**
     * Visible cell range from camera_tick, inclusive, with the end clamped to the last column and
     * row.
     */
    int                       startCellY,startCellX,endCellX,endCellY;
    int speed=10,y_id=0;
  int     oldStartCellY,oldEndCellX,oldEndCellY;
     static int s_id=10;
     public int camera_speed=0;
     public int mapbg_color=0xFFFFFFFF;
     public int addview=0;
     int                       drawX,drawY;

    public ImageObject cache_bg[][]; 
    public byte cache_bg_type[],cache_bg_fzType[]; 
    public short  cache_bg_offy[],cache_bg_offx[];
    public boolean  cache_bg_fg[];

    /**
     * After loading, the camera spans the whole map width, and camera_top equals the default
     * viewHeight, so vertical scrolling stays at 0 until camera_block_y raises it.
     */
    public Map(String file){
    	LoadMap(file);
    	camera_left=0;
    	camera_right=mapWidth;
        camera_top=DeviceUtils.height;
        bufferLayerNum=layerNum;
        glInitCacheImage(viewWidth,numCellsY);
        glCacheRefresh(bufferLayerNum);
    }
    

    /**
     * The stream order is fixed: tile size, grid size, layer sheet names, per-layer RLE cells,
     * collision layer and physics tables, then backgrounds. Each later section depends on the
     * earlier reads having consumed exactly their bytes.
     */
    public boolean LoadMap(String fileName){
        try{
            DataInputStream in=new DataInputStream(X_InputStream.getResourceAsBAIS("/map/"+fileName+".map"));
            TILE_WIDTH  = in.readByte();
            TILE_HEIGHT = in.readByte();
            numCellsX  = in.readShort();
            numCellsY  = in.readShort();
            mapWidth  = numCellsX*TILE_WIDTH;
            mapHeight  = numCellsY*TILE_HEIGHT;
            // read tiles
            layerNum = in.readByte();
            // Filled in two passes: first with layer positions of the first layer using each name,
            // then remapped to packed sheet indices.
            map_layerUseResID=new byte[layerNum];
            String tn[]=new String[layerNum];
            for(int i=0;i<tn.length;i++){
              tn[i]= in.readUTF();
              System.out.println(tn[i]);
            }
            int mapResNum=layerNum;
            boolean nameRepeated[] = new boolean[layerNum];
      for(int i=0;i<tn.length-1;i++){
            	// Layers whose sheet name repeats an earlier one share that layer's tile sheet;
            	// mapResNum counts distinct names. Layer positions stand here until the loop below
            	// turns them into places in the packed sheet list.
            	if(!nameRepeated[i])map_layerUseResID[i]=(byte)i;
                for(int j=i+1;j<tn.length;j++){
                	if(!nameRepeated[j] && tn[i].equals(tn[j])){//已经存在
                		mapResNum--;
                		nameRepeated[j]=true;
                		map_layerUseResID[j]=(byte)i;
                	}
                }
            }

            // Example with names A,B,A: mapResNum is 2, layer 0 gets 0, layer 1 gets 1, and layer
            // 2 looks up layer 0's already-packed index 0. A repeated layer always points at an
            // earlier unrepeated one, so that lookup is ready.
            String ntn[]=new String[mapResNum];
            int index=0;
            for(int i=0;i<layerNum;i++){
            	if(!nameRepeated[i]){
            		map_layerUseResID[i]=(byte)index;
            		ntn[index]=tn[i];
            		index++;
            		if(i==layerNum-1)index--;
            	}else map_layerUseResID[i]=map_layerUseResID[map_layerUseResID[i]];
            }
            // The decrement inside the loop makes index equal the last layer's packed position
            // here.
            if(!nameRepeated[layerNum-1])
            	map_layerUseResID[layerNum-1]=(byte)index;
            
            mapRes  = new DeviceImage[mapResNum][];
            for(int i=0;i<mapResNum;i++){
                DeviceImage src = new DeviceImage("map/"+ntn[i]);
                // A sheet of 64x32 pixels with 16-pixel tiles gives tilew 4 and tileh 2, so tile 5
                // is column 1 of row 1.
                int tilew=src.width/TILE_WIDTH;
                int tileh=src.height/TILE_HEIGHT;
                mapRes[i]     = new DeviceImage[tilew*tileh];
                for(int j=0;j<tileh;j++){
                    for(int k=0;k<tilew;k++){
                        mapRes[i][j*tilew+k] = new DeviceImage(src,k*TILE_WIDTH,j*TILE_HEIGHT,TILE_WIDTH,TILE_HEIGHT);
                    }
                }
            }
            
            
            // map_iddata data
            map_iddata = new short[layerNum][numCellsX][numCellsY];
            // Layers are stored one after another, so each call must consume exactly one full
            // grid.
            for(int i  = 0;i<layerNum;i++)
            {
               LoadTileRLEValue(i, in);
            }
      // Errors in the physics or background sections are only printed, leaving the tiles loaded
      // and LoadMap still returning true.
      try{
            //add phy param
              colLayer=in.readByte();
              int num=in.readByte();
                blockable_lut = new boolean[num];
                System.out.println("length=="+blockable_lut.length);
                for(int i=0;i<blockable_lut.length;i++) blockable_lut[i]=in.readBoolean();
                
              isNonPassable_lut = new boolean[num];
              for(int i=0;i<isNonPassable_lut.length;i++) isNonPassable_lut[i]=in.readBoolean();
                angle_lut = new byte[num];
                in.read(angle_lut);
                isdown_lut = new boolean[num];
                for(int i=0;i<isdown_lut.length;i++) isdown_lut[i]=in.readBoolean();
                iskill_lut = new boolean[num];
                for(int i=0;i<isdown_lut.length;i++) iskill_lut[i]=in.readBoolean();
                try{
                	// Background load errors are printed and skipped; the map still counts as
                	// loaded.
                	loadBgMap(in);
                	
                }catch(Exception ex){
                	System.out.println("Map>>loadBgMap\ufffd\ufffd\u0221\ufffd\ufffd\u037c\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd!!!");
                }
            }catch(Exception ex){    
                ex.printStackTrace();
            }
            in.close();System.gc();
        }catch(Exception e){
            // Any earlier failure leaves fields partly assigned and reports false.
            System.out.println("Load Map:"+fileName+"  Err");
            return false;}
        return true;
    }
    
    /**
     * Reads all objects first, then each layer's id list in layer order. An object's static_frame
     * picks the layer whose count it increments, so it must lie in [0, layerNum).
     */
    public void  loadMapObjects( DataInputStream s,int rid ) throws Exception {
       mapObjectCount=s.readShort();
   mapShowObjects=new MovingObject[mapObjectCount];
   System.out.println("layerNum=="+layerNum);
   mapLayerObjects=new byte[layerNum];
   mapLayObjId=new byte[layerNum][];
   for(int i=0;i<mapObjectCount;i++){
     mapShowObjects[i]= new MovingObject(s,rid);
     mapLayerObjects[mapShowObjects[i].static_frame]++;
   }
   for(int i=0;i<layerNum;i++){
     // Layers with no objects keep a null id list.
     if(mapLayerObjects[i]>0)
     mapLayObjId[i]=new byte[mapLayerObjects[i]];
     for(int z=0;z<mapLayerObjects[i];z++){
       mapLayObjId[i][z]=s.readByte();
     }
   }
  }
    
  /**
   * Each background has several image names; every image is followed by offset, type, flip and
   * foreground fields. These are stored per background, so the last image's values win.
   */
  public void loadBgMap(DataInputStream in) throws IOException{
		int bg_num=in.readByte();
		names=new String[bg_num][];
		cache_bg=new ImageObject[bg_num][];
		cache_bg_offy=new short[bg_num];
		cache_bg_offx=new short[bg_num];
		cache_bg_type=new byte[bg_num];
		cache_bg_fzType=new byte[bg_num];
		cache_bg_fg=new boolean[bg_num];
		System.out.println(bg_num+"-----------");
		for(int i=0;i<bg_num;i++){
			int num=in.readByte();
			System.out.println("///////////"+num);
			names[i]=new String[num];
			cache_bg[i]=new ImageObject[names[i].length];
			for(int j=0;j<names[i].length;j++){
				String name= names[i][j]= in.readUTF();
				System.out.println(name);
				// A failed image leaves a null entry, but the fields after it are still read so
				// the stream stays aligned.
				try{
				cache_bg[i][j]=ImageObject.createImage("/map/"+name+".png");
				}catch(Exception ex){
					System.out.println("LOAD MAP ERR:"+name);
				}
	     	   cache_bg_offx[i]=offx[i]= in.readShort();
	     	   cache_bg_offy[i]=offy[i]= in.readShort();
	     	   cache_bg_type[i]=bg_type[i]= in.readByte();
	     	  cache_bg_fzType[i]= in.readByte();//0普通，1水平反转，2垂直反转
     	   cache_bg_fg[i]= in.readBoolean();
			}
			
		}
	}
    
  /**
   * Reads rows top to bottom with no compression and keeps only the low byte of each short,
   * sign-extended. A failed read is printed and the loop moves on to the next cell.
   */
  public  void LoadTileValue(int index,DataInputStream in){
    	for (int i = 0; i < numCellsY; i++){
        for (int n = 0; n < numCellsX; n++){
        	try{
				map_iddata[index][n][i] = (byte)in.readShort();
			}catch(IOException ex){
				ex.printStackTrace();
			}
        }
      }
  }
  
  //rows are stored bottom-up; a set high bit marks a run: (count & 0x7FFF) copies of the next short
  public  void LoadTileRLEValue(int index,DataInputStream in){
	  	try{
	    	for (int i = numCellsY-1; i >=0; i--){
	        for (int n = 0; n < numCellsX; n++){
	        	short data=in.readShort();
	        	 if((data & 0x8000)!=0){
	        		 short id=in.readShort();
	        		 // Example: at n=3 a header 0x8004 gives count 4, so n becomes 6 and columns 3
	        		 // to 6 get id; the loop's n++ then resumes at column 7.
	        		 data=(short)((data&0x7FFF)-1);
	        		 n+=data;
	        		for(short k=data;k>=0;k--){
	        		    map_iddata[index][n-k][i] =id;
	        	     }
	        	 }else{
	        		 // Bit 14 is copied into bit 15, so literals are 15-bit signed: 0x7FFF becomes
	        		 // -1, an empty cell, while 0x0005 stays 5.
	        		 map_iddata[index][n][i]=(short)((data & 0x4000)<<1 | data);
	        	 }
	        }
	      }
	    }catch(IOException ex){
	    	ex.printStackTrace();
		}
	}
    //blocked when out of range, empty, or bit 3 of the tile value is set
    public  boolean getTileBlock(int id,int r,int col){
        boolean re = true;
        if(col>=0 && col<numCellsX && r>=0 && r<numCellsY && map_iddata[id][col][r]!=-1)
        {
          // Only the low four bits survive the shift: value 0x0008 gives 0x8000, negative, so
          // blocked; 0x0007 gives 0x7000, so passable.
          short pass=(short)(map_iddata[id][col][r]<<12);
          if(pass<0)
            pass=1;
          if(pass!=1)re = false;
        }
        return re;
    }
    public  int getRowInMap(int y){//高度
        // Fixed 16-pixel rows regardless of TILE_HEIGHT: y=35 gives row 2, and negative y gives
        // -1.
        int row = y >> 4;
        if(y < 0)return -1;
        return row;
    }
    public  int getColInMap(int x){
        int col = x >> 4;//tile 16*16
        if(x < 0)return -1;
        return col;
    }
    public  void camera_tick(){

        // Free-follow mode runs only when no scripted move is in progress and the camera is
        // unlocked.
        if (camera_moving == false && camera_locked == false)
        {
          if (camera_focusSpr != null)
          {
            // Mode 0 tracks the sprite horizontally; mode 1 scrolls right at camera_speed pixels
            // per tick whatever the sprite does.
            switch (game.GameMode)
            {
                case 0:
                    camera_pos_x = camera_focusSpr.posX >> 10;
                    break;
                case 1:
                    camera_pos_x += camera_speed;
                    break;
                default:
                	break;
            }
            camera_pos_y = camera_focusSpr.posY >> 10;
            }
        }
        else if (camera_moving == true)  // camera moves linearly towards the target
        {
            // A set target object takes priority over the focus sprite; with neither, the target
            // is (0,0).
            OObject target = camera_target_oobject;
            int targetPosX=0, targetPosY=0;
            if (target != null)
            {
                targetPosX = target.posX >> 10;
                targetPosY = target.posY >> 10;
            }
            else if (camera_focusSpr != null)
            {
                targetPosX = camera_focusSpr.posX >> 10;
                // The addition binds before the shift, so the sprite's vertical centre is
                // converted to pixels.
                targetPosY = camera_focusSpr.posY + camera_focusSpr.height / 2 >> 10; // since camera_pos = center
            }
            if (!camera_smooth)
            {
                camera_pos_x = targetPosX;
                camera_pos_y = targetPosY;
            }
            else
            {
                // Each axis steps camera_speed pixels toward the target and snaps onto it on
                // overshoot or when passing the view limit, so the move always ends exactly on the
                // target.
                if (targetPosX < camera_pos_x)
                {
                    camera_pos_x -= camera_speed;
                    if (camera_pos_x < targetPosX || camera_pos_x < camera_left + (viewWidth >> 1)) 
                    	camera_pos_x = targetPosX;
                }
                else
                {
                    camera_pos_x += camera_speed;
                    if (camera_pos_x > targetPosX || camera_pos_x > camera_right - (viewWidth >> 1)) 
                    	camera_pos_x = targetPosX;
                }
                if (targetPosY < camera_pos_y)
                {
                    camera_pos_y -= camera_speed;
                    // camera_bottom and camera_top serve as the vertical limits here, each offset
                    // by half the view height.
                    if (camera_pos_y < targetPosY || camera_pos_y < camera_bottom + (viewHeight >> 1))
                    	camera_pos_y = targetPosY;
                }
                else
                {
                    camera_pos_y += camera_speed;
                    if (camera_pos_y > targetPosY || camera_pos_y > camera_top - (viewHeight >> 1)) 
                    	camera_pos_y = targetPosY;
                }
            }
            // Reaching the target ends the move, queues its event once, and unlocks the camera
            // only if a sprite is set to follow.
            if (camera_pos_x == targetPosX && camera_pos_y == targetPosY)
            {
                camera_moving = false;
            	if(camera_event_to_send>=0)
                    InGame.daGame.queueEvent(camera_event_to_send);
                camera_event_to_send = -1;
                if (camera_focusSpr != null) camera_locked = false;
            }
        }

        // Example with viewWidth 240: camera_pos_x 100 gives mapStartX -20, clamped to camera_left
        // 0, so camera_pos_x becomes 120 below.
        mapStartX = camera_pos_x - (viewWidth >> 1);
        mapStartY = camera_pos_y - (viewHeight >> 1);
        // The Y limit below 0 is tested first, so if camera_top - viewHeight is negative the start
        // ends at that negative value.
        if(mapStartY<0){
            mapStartY=0;
            }else if(mapStartY>camera_top-viewHeight) 
            {
                mapStartY=camera_top-viewHeight;
        }
        if(mapStartX<camera_left){
            mapStartX=camera_left;
        }else if(mapStartX>camera_right-viewWidth)
            mapStartX=camera_right-viewWidth;
        // While lockY is set, camera_bottom records the largest mapStartY seen, so the view's
        // vertical start never decreases.
        if(camera_lockY){
            if (mapStartY<camera_bottom){
                mapStartY=camera_bottom;
            }else{
                camera_bottom=mapStartY;
            }
            
        }
        // Update precomputed map tile x,y offset
        camera_pos_x= mapStartX+(viewWidth>>1);
        camera_pos_y= mapStartY+(viewHeight>>1);
        // Example with 16-pixel tiles and viewWidth 240: mapStartX 40 gives columns 2 to 17.
        startCellX  = mapStartX/TILE_WIDTH;
        startCellY  = mapStartY/TILE_HEIGHT;
        endCellX    = (mapStartX+viewWidth)/TILE_WIDTH;
        endCellY    = (mapStartY+viewHeight)/TILE_HEIGHT;
        if(endCellX>=numCellsX){
            endCellX = numCellsX-1;
            }
        if(endCellY>=numCellsY){
            endCellY =numCellsY-1;
        }
            // A jump of more than one column redraws the whole cache; a one-column step redraws
            // only the column that just came into view on the left or right.
            int cx=Tools.abs(startCellX-oldStartCellX);
            if(cx>1){ 
            	glCacheRefresh(bufferLayerNum);
            }
            else {
                if(startCellX<oldStartCellX)
                     glBorderCachingW(startCellX,bufferLayerNum);
                 else
                 if(endCellX>oldEndCellX){
                	 glBorderCachingW(endCellX,bufferLayerNum);
                	 }
       		
       		}
       		
       		oldStartCellX=startCellX;oldEndCellX=endCellX;
  }
    /**
     * The move runs in camera_tick and ends when the target is reached; locking stops free-follow
     * until then.
     */
    public  void camera_moveCameraTo(OObject ootarget, MovingObject motarget, byte cameraFinishEvent, boolean smooth, byte speed){
        camera_locked = true;
        camera_moving = true;
        camera_focusSpr = motarget; // yes we need both
        camera_target_oobject = ootarget;
        camera_event_to_send = cameraFinishEvent;
        camera_smooth = smooth;
        camera_speed = speed;
    }
    /**
     * min and max are sprite-scale positions: they go to MovingObject as-is and become pixels for
     * the camera. This also starts a smooth move at speed 12 toward the current target.
     */
    public  void camera_block_x(int min, int max)
    {
        MovingObject.map_test_x_min=(min);
        MovingObject.map_test_x_max=(max);
        camera_left=(min>>10);
        camera_right=(max>>10);
        camera_lockX = true;
        camera_locked=true;
        camera_moving=true;
        camera_smooth=true;
        camera_speed=12;
         System.out.println("camera_block_x -----------------------");

    }
    /**
     * Sets only the left limit; the right sprite limit becomes the map width and camera_right
     * stays unchanged.
     */
    public  void camera_block_x(int pos)
    {
        MovingObject.map_test_x_min=pos;
        MovingObject.map_test_x_max=(mapWidth<<10);
        camera_left=pos>>10;
        camera_lockX = true;
        camera_locked=true;
        camera_moving=true;
        camera_smooth=true;
        camera_speed = 12;

    }
    /**
     * Sets the vertical limit without starting a move and resets camera_bottom, so lockY tracking
     * restarts.
     */
    public  void camera_block_y(int pos)
    {
        camera_top=pos>>10;
        camera_bottom=0;
        camera_lockY = true;
        System.out.println("camera_block_y -----------------------");

    }
    /**
     * camera_top, camera_lockY and camera_moving are left as they are, so a vertical block set by
     * camera_block_y stays in force.
     */
    public  void camera_unBlock()
    {
        MovingObject.map_test_x_min=(0);
        MovingObject.map_test_x_max=(mapWidth<<10);
        camera_left=0;
        camera_right=mapWidth;
        camera_bottom=0;
        camera_lockX = false;
        camera_locked=false;
    }

    //说明：背景处理：0：普通背景  1：天空  2：远方山   3：水纹背景  4:静态背景
    public void drawImage(Graphics g,ImageObject im,int x,int y,int fzType){
  	   int trans=0;
	   if(fzType==1)trans|=1;
	   if(fzType==2)trans|=2;
	   g.drawRegion(im,0,0,im.getWidth(),im.getHeight(),DeviceImage.transformations[trans], x,y,Graphics.TOP|Graphics.LEFT);
    }
    /**
     * The back pass (isFg false) draws every layer, including those flagged as foreground; the
     * front pass draws only flagged layers. Layers are drawn in index order, so higher indices
     * paint over lower ones.
     */
    public void drawMapBackGround(Graphics g,int startX,int W, int H,boolean isFg){
    	// With caching on, the back pass goes into the cache image instead of the screen.
    	if(USE_CACHE_IMAGE&&!isFg) g=glCacheImage_g;
  	  for(int i=0;i<cache_bg.length;i++){
  		if(isFg&&!cache_bg_fg[i])continue; 
  		  switch(cache_bg_type[i]){
    	   // Static: the first image is drawn at x 0 with its bottom on the screen's bottom edge.
    	   case 4:
    		   drawImage(g, cache_bg[i][0],0,DeviceUtils.height-cache_bg[i][0].getHeight(),cache_bg_fzType[i]);//方向控制
    		   break;
    	   	// A single image fixed in map space; it is drawn only when its span overlaps 0..W,
    	   	// with its bottom edge at y.
    	   	case 2:
    	   	   int x=(cache_bg_offx[i]-mapStartX);
    	   	   int y=H-(cache_bg_offy[i]-mapStartY);
    		   int width=cache_bg[i][0].getWidth(),height=cache_bg[i][0].getHeight();
    		   if(x<=W&&x+width>=0)
    			    drawImage(g, cache_bg[i][0],x,y-height,cache_bg_fzType[i]);//方向控制
    			   
    			   break;
    		   // Parallax with a period of two widths: with 3 layers, i=0 and mapStartX 800, the
    		   // shift is 3, giving -100, then -100 % 128 for a 64-pixel image. Tiling starts
    		   // there, alternating plain and flipped copies.
    		   case 1:  	 
    			   int dist1=(-mapStartX>>(cache_bg.length-i))%(cache_bg[i][0].getWidth()*2);
        		   int y1=H-(cache_bg_offy[i]-mapStartY);
        		   int height1=cache_bg[i][0].getHeight();
    			   while(dist1<W&&y1>0){
    				   drawImage(g, cache_bg[i][0],dist1,y1-height1,0);
    				   dist1+=cache_bg[i][0].getWidth();
    				   // The continue goes back to the while test, which then exits, so a flipped
    				   // copy is never drawn off the right edge.
    				   if(dist1>=W||y1<=0) continue;
    				   drawImage(g, cache_bg[i][0],dist1,y1-height1,1);
    				   dist1+=cache_bg[i][0].getWidth();
    			   }
        		   
    			   
    			   break;
    	   // Animated strip: tickTime reaches 5 on every fifth call, which advances the frame and
    	   // wraps it to 0 after the last image.
    	   case 3:
    		   tickTime++;
    		   if(tickTime>4){
    			   curBgNum++; 
    			   tickTime=0;
    		   }
    		   if(curBgNum>cache_bg[i].length-1){
    			    curBgNum=0;
    		   }
    		   int dist=(-mapStartX>>(cache_bg.length-i))%cache_bg[i][0].getWidth();
    		   int y2=H-(cache_bg_offy[i]-mapStartY);
    		   int height2=cache_bg[i][0].getHeight();
    		   while(dist<W&&y2>0){
    			   drawImage(g, cache_bg[i][curBgNum],dist,y2-height2,cache_bg_fzType[i]);//方向控制
    			   dist+=cache_bg[i][curBgNum].getWidth();
    		   }
    		   break;
    	   case 0:
    		   // The shift is one less than in cases 1 and 3, so the last layer moves at full map
    		   // speed and each earlier layer at half the speed of the next.
    		   int x1=(-mapStartX>>(cache_bg.length-1-i))%cache_bg[i][0].getWidth();
    		   int y3=H-(cache_bg_offy[i]-mapStartY);
    		   int height3=cache_bg[i][0].getHeight();
    		   while(x1<W&&y3>0){
    			   drawImage(g, cache_bg[i][0],x1,y3-height3,cache_bg_fzType[i]);//方向控制
    			   x1+=cache_bg[i][0].getWidth();
    		   } 
    		   break;
    	   
    	   }
  	   }
     }
    //获取有效的Index
    public static short getRetIndex(short index)
    {
        // Clears both flip bits, then folds any result below -1 into -1: an empty cell -1 becomes
        // -12289 after masking and is returned as -1, while 0x1005 gives 5.
        short s = (short)(index & ~0x2000 & ~0x1000);
        if(s<-1)s=-1;
        return s;
    }
    /**
     * x is the column and y the row in the collision layer.
     */
    public  short getCellIndexByCol(int x,int y){
        return getRetIndex(map_iddata[colLayer][x][y]);
    }

  /**
   * Uses drawX from the latest draw, so it belongs after draw in the frame.
   */
  public  void drawMapFg(Graphics g){
      if(cache_bg!=null)
      drawMapBackGround(g,drawX,viewWidth,viewHeight,true);
  }
    /**
     * Clears the screen to black, paints the back background pass, counts the shake timer down and
     * restores a full-screen clip.
     */
    public  void draw(Graphics g){
    	
        drawX = -mapStartX;
        drawY = viewHeight+mapStartY%TILE_HEIGHT-TILE_HEIGHT;
        // Flipping the sign each frame makes any shake offset oscillate.
        shakeadderx=-shakeadderx;
        shakeaddery=-shakeaddery;
      g.setColor(0);
      g.fillRect(0,0,viewWidth,viewHeight);
      if(cache_bg!=null)
    	  drawMapBackGround(g,drawX,viewWidth,viewHeight,false);
      if(shaketick>0){
          shaketick--;
      }
       // The clip is reset so later drawing covers the whole device screen.
       g.setClip(0,0,DeviceUtils.width,DeviceUtils.height);
    }

    public void glInitCacheImage(int screenWidth, int gl_tilesVisibleH){}
    
    /**
     * Recomputes the tracked column range and redraws gl_tilesInCacheW+1 columns starting one left
     * of the first visible one; with mapStartX 40 and 16-pixel tiles this starts at column 1.
     */
    public void glCacheRefresh(int numlayer){
    	if(!USE_CACHE_IMAGE)return;
      oldStartCellX=mapStartX/TILE_WIDTH;
      oldEndCellX=(mapStartX+viewWidth)/TILE_WIDTH;
      // The extra column on the left keeps a one-column scroll to the left already cached.
      int x=oldStartCellX-1;
      for(int i=0;i<=gl_tilesInCacheW;i++,x++) glBorderCachingW(x,numlayer);
    }

    /**
     * Redraws one map column of the first numlayer layers into the cache, bottom row first.
     */
    public void glBorderCachingW(int tileXPos,int numlayer)
    {
    	if(!USE_CACHE_IMAGE)return;
        if(tileXPos<0||tileXPos>=numCellsX)return;
      // The cache wraps around: with gl_tilesInCacheW 16, map column 17 goes to cache slot 1.
      int cache_tilePosX=tileXPos%gl_tilesInCacheW;
      int cache_posX=cache_tilePosX*TILE_WIDTH;
      int cache_posY=glCacheImage.getHeight()-TILE_HEIGHT;
      short curTile;
      for(int j=0;j<numlayer;j++){
        // Row 0 is drawn at the bottom of the cache image and each later row one tile higher.
        for (int i=0; i<gl_tilesInCacheH; i++) // flush column
        {
          curTile=map_iddata[j][tileXPos][i];
          if (curTile>-1){
            int id=getRetIndex(curTile);
            if(id<mapRes[map_layerUseResID[j]].length){
            // Flip bits 0x1000 and 0x2000 become transformation bits 1 and 2, matching drawImage's
            // fzType mapping.
            short tX=(short)(curTile & 0x1000);
            short tY=(short)(curTile & 0x2000);
            int trans=0;
            if(tX>0)trans|=1;
            if(tY>0)trans|=2;
            mapRes[map_layerUseResID[j]][id].drawImage(glCacheImage_g,cache_posX,cache_posY,0,trans);
            }
          }
          cache_posY-=TILE_HEIGHT;
        }
        cache_posY=glCacheImage.getHeight()-TILE_HEIGHT;
      }
    }
}
