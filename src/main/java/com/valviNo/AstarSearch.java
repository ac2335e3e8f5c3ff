/*
 * Finds a route on the MovingObject tile map with an A* style search that runs entirely inside the
 * constructor. Positions are pixels that step by speedX or speedY in four directions, while map
 * lookups and the goal test use 16-pixel tiles with rows counted down from map_test_y_max.
 * searchPath expands the head of open and hands each in-range neighbour to checkPath, which
 * rejects off-map, blocked or closed positions and adds or updates the rest in open. The head then
 * moves to close and open is re-sorted by F. When the target tile is reached, getPath follows
 * parent links and nodePath receives the nodes from start to target.
 */
package com.valviNo;

public class AstarSearch { 
	static final int COST_STRAIGHT = 10;
        private final int COST_DIAGONAL = 14;
        public static final int TILE_H = 16;
        public static final int TILE_W = 16;
        
        private Node sNode=null;
        private Node eNode=null;
        int map_test_x_min = 0;
        int map_test_y_min = 0;
        int map_test_x_max = 0;
        int map_test_y_max = 0;
        /**
         * Bit values tagged onto each child node for the step that produced it; the start and
         * target nodes get 0.
         */
        public static final int FF_KEY_NOKEY = 0;
        public static final int FF_KEY_UP = 2;
        public static final int FF_KEY_DOWN = 4;
        public static final int FF_KEY_LEFT = 8;
        public static final int FF_KEY_RIGHT = 16;
        /**
         * Null until a search succeeds, then the path nodes from the start node to the node found
         * in the target tile.
         */
        public Object [] nodePath=null;
        
        private int speedX = 0;
        private int speedY = 0;
        
        /**
         * Open holds nodes still to expand, sorted by ascending F after every pass; close holds
         * expanded, blocked and off-map nodes.
         */
        LinkList open = new LinkList();
        LinkList close = new LinkList();
 
        public AstarSearch(int startX, int startY, int targetX, int targetY, int speedX,int speedY) {
            this.nodePath=null;
            open.removeAll();
            close.removeAll();

            sNode = new Node(startX, startY, 0, null);
            eNode = new Node(targetX, targetY, 0, null);
            
            /* 
             * 次のステップ移動量、地形判定のステップ量、地形データの範囲をあわせる 
             */
            this.speedX = speedX; 
            this.speedY = speedY;
            // Shifting right by 10 divides by 1024 rounding down, e.g. 327680 becomes 320; these
            // limits bound the positions the search may step to.
            map_test_x_max = MovingObject.map_test_x_max >> 10;
            map_test_y_max = MovingObject.map_test_y_max >> 10;
       
            // Seeding open with the start node is what lets the loop in searchPath run at all.
            open.addElement(sNode, null);
        	searchPath(sNode, eNode); 
        }

        /**
         * Divides by the 16-pixel TILE_W: x 35 and x 40 both fall in column 2.
         */
        public int getTileIdX(int x){                        
            return x >> 4;
          }   
          
        /**
         * Rows count down from the top limit: with map_test_y_max 320, y 300 gives row 1 and y 319
         * gives row 0.
         */
        public int getTileIdY(int y){
            return ( map_test_y_max - y )>> 4;
          }
          
        public boolean searchPath(Node sNode, Node eNode){
	    boolean isFind=false; 

            Node oNode = null;
	    Node childNode;
	    
		System.out.println("X:"+MovingObject.map.length);
		System.out.println("Y:"+MovingObject.map[0].length);            
	
            while(open.size()>0){
  	
            	// The head has the lowest F because open is re-sorted at the end of every pass; on
            	// the first pass it is the start node.
            	oNode = (Node)open.get(0);
            	// Compares tiles, not pixels, so a node anywhere in the target's tile ends the
            	// search, and oNode stays that node for getPath.
            	if (getTileIdX(oNode.getX())==getTileIdX(eNode.getX())
	              &&getTileIdY(oNode.getY())==getTileIdY(eNode.getY()))
        	{
                  isFind=true;
		  break;
       	    	}
    
            	// The strict bounds here keep both tile ids non-negative, so checkPath only has to
            	// test the upper ends.
            	if((oNode.getY()-speedY)>map_test_y_min){
                    childNode = new Node(oNode.getX(),oNode.getY()-speedY, FF_KEY_UP, oNode);
                    checkPath(childNode, eNode, COST_STRAIGHT);      
                }
                    
            	// Down, left and right follow the pattern of up, each keeping the new position
            	// strictly inside the limits.
            	if((oNode.getY()+speedY)<map_test_y_max){
                 	childNode = new Node(oNode.getX(),oNode.getY()+speedY, FF_KEY_DOWN, oNode);
                    checkPath(childNode, eNode, COST_STRAIGHT);                              
                }
                    
            	if(oNode.getX()-speedX>map_test_x_min){
               	        childNode = new Node(oNode.getX()-speedX,oNode.getY(), FF_KEY_LEFT, oNode);
                        checkPath(childNode, eNode, COST_STRAIGHT);                               
           	  }

            	if((oNode.getX()+speedX)<map_test_x_max){
                 	childNode = new Node(oNode.getX()+speedX,oNode.getY(), FF_KEY_RIGHT, oNode);
                    	checkPath(childNode, eNode, COST_STRAIGHT);                       
          	}

                // Closing the expanded head lets checkPath's close check skip this exact position
                // later.
                close.add(open.remove(0));

	        // A bubble sort with a strict comparison orders open by ascending F and keeps equal F
	        // in their old order: F 30, 20, 30 becomes 20, 30, 30 with the first 30 ahead.
	        Object [] allNode = open.toDataArray();
	   	     
		if(allNode != null){
                       
                  for(int i = 0;i<allNode.length - 1;i++)
         		for(int j = 0;j<allNode.length - i - 1;j++)
            			if(((Node)allNode[j]).getF()>((Node)allNode[j+1]).getF())
                			{
                    				Node temp = (Node)allNode[j];
                    				allNode[j] = allNode[j+1];
                    				allNode[j+1] = temp;
                			}	

		  open.arrayTolist(allNode);

		}
       	     	else System.out.println("allNode=="+allNode);
	 }
	// getPath fills the list from the start node down to oNode, and toDataArray turns it into
	// nodePath.
	if(isFind){
                System.out.println("找到路径");
                LinkList path = new LinkList();
                getPath(path,oNode);
                this.nodePath = path.toDataArray();
		return true;
         }   
         
         else System.out.println("没找到路径");
	 return false;
   } 
  
    /*********************************
	    当前节点，目标节点，步长
     *********************************/
     public boolean checkPath(Node curNode, Node eNode, int cost){
          int cellx = getTileIdX(curNode.getX());
          int celly = getTileIdY(curNode.getY());
          // An off-map node goes to close and returns false, so it is never expanded.
          if (cellx >= MovingObject.map.length || celly >= MovingObject.map[cellx].length){
		 close.add(curNode);
                 return false;
          }


          boolean NoPass=false;
	  // map is indexed [column][row]; an id of -1 or less means no tile and passes, while any
	  // other id blocks if its entry in kill_list, np_list or down_list is true.
	  int id = MovingObject.map[cellx][celly];
	  if(id > -1)
          NoPass|=MovingObject.kill_list[id] |    
                  MovingObject.np_list[id]   |
                  MovingObject.down_list[id] ;

          if(NoPass) close.add(curNode);
          else
          {
        	// Closed positions match on exact x and y, so another pixel position inside an already
        	// closed tile is still considered.
        	if(isContains(curNode, close)==-1)        //关闭列表里没有此节点
             {
        	    int index;
        	    // Node derives G from the step cost, H from the target and F from both; F is the
        	    // key open is sorted by.
        	    curNode.setG(curNode.calcG(cost));
        	    curNode.setH(curNode.calcH(eNode));
        	    curNode.setF(curNode.calcF(curNode.getG(), curNode.getH()));
        	    // If open already holds this position, the stored node is replaced only when this
        	    // node's G plus the step cost is below the stored G; either way true is returned.
        	    if( (index=isContains(curNode, open))!=-1)                 //在开启列表中存在
				 {
        	    	   Node node = (Node)open.get(index);
        	       	   if(curNode.getG() + cost < node.getG()) 
		    	        open.set(index,curNode);
		           }
        	    else open.add(curNode);  // 添加到开始列表
                return true;
             }
          }
        return false;
   }
  	  
    /************************************
	  得到路径
    *************************************/
   private void getPath(LinkList resultList, Node node){
        // Recursing before adding puts the start node, whose parent is null, first, giving
        // start-to-target order; recursion depth equals the path length.
        if(node.getParentNode() != null){
           getPath(resultList,node.getParentNode());
        }  
        resultList.add(node); 
   }
  
   /************************************
	  判断在链表中,如果存在返回他在链表中的序列号
			,不存在,返回-1
    *************************************/
   public int isContains(Node curNode, LinkList list){
	// Starts at list.next, so the list object itself is a head whose data is never checked; the
	// index counts from the node after it, and checkPath passes it to open.get and open.set.
	LinkList obj = list.next;
        int i = 0;

        while(obj!=null){
        Node node = (Node)obj.data;
        if(node.getX()==curNode.getX()&&node.getY()==curNode.getY()){
             return i;
        }
        obj = obj.next;
        i++;
      }
      return -1;
   }    
}
