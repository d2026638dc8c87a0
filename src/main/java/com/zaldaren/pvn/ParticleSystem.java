/*
 * Keeps a fixed pool of 500 particles, which init() must fill before any allocation. The pool
 * hands particles out all or nothing and takes them back by flag.
 */
package com.zaldaren.pvn;

public class ParticleSystem{
		
	private static final int MAX_PARTICLES = 500;
	private static Particle[] mParticles = new Particle[MAX_PARTICLES];
	
	public static void init(){
		
		for (int i=0; i<MAX_PARTICLES; i++){
			mParticles[i] = new Particle();
		}						
	}
		
	// returns null if the pool has fewer free particles than requested
	public static Particle[] allocateParticles (int count){

		Particle[] mAllocatedParticles = new Particle[count];				
		int j=count;
		// Free particles fill the result from its end, so with count 3 the first free one lands at
		// index 2. If the pool runs out, the filled tail from j onward is marked free again.
		for (int i=0; i<MAX_PARTICLES;i++){
			if (mParticles[i].free){
				j--;
				mParticles[i].free = false;
				mAllocatedParticles[j] = mParticles[i];								
				if (j==0){					
					return mAllocatedParticles;					
				}												
			} 							
		}

		for (int i=j; i<count; i++){
			mAllocatedParticles[i].free = true;
		}
			
		return null;		
	}
	

	public static void freeParticles(Particle[] particles, int count) {
		
		for (int i=0; i<count; i++){
			particles[i].free = true;		
		}
		
	}
	
}
